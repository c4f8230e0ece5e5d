/*
 * Top bar of the level-select screen, holding a back button, the chapter icon and a label with the
 * chapter name and progress. init lays everything out using chapter 1's icon and placeholder text.
 * setChapterInfo swaps in the real icon and text, then re-centers the icon and label together. On
 * long screens the bar is 40 units taller, but its children stay centered on the lower 80 units
 * (baseHeight/2).
 */
package com.priletor.game.actor.select;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BackGroup;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.util.GameType;
import com.priletor.game.util.MyLable.Label3;
import com.priletor.game.util.MyLable.Label3Utils;

public class LevelRoadUpGroup extends BaseGroup {
    private BackGroup backGroup;
    private Image icon;
    private Label3 wordKindLabel;
    private float baseHeight;

    public LevelRoadUpGroup(MainGame mainGame){
        super(mainGame);
        init();
    }

    private void init(){
        baseHeight = 80;
        // The extra 40 units on long screens go above the children, which are positioned from
        // baseHeight rather than from the final height.
        float height = MainGame.isLong ? baseHeight + 40 : baseHeight;
        setSize(MainGame.levelScreeenWorldWidth, height);
        setPosition(0,
                MainGame.levelScreeenWorldHeight - getHeight());

        backGroup = new BackGroup(getMainGame(),"fanhui");
        backGroup.setStagename("select");
        backGroup.setPosition(45,baseHeight/2,Align.center);


        icon = new Image(Resource.LevelIconAsset.findRegion(
                GameDataCsv.getChapterIcon(GameType.times,1)));
        icon.setSize(80,80);
        icon.setPosition(200,baseHeight/2,Align.center);
        icon.setOrigin(Align.center);
        icon.setScale(0.7f);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font36_700.getFont();
        wordKindLabel = Label3Utils.createLabel3(
                new Label("ANIMALS",labelStyle),-1);
        wordKindLabel.setX(icon.getX()+ icon.getWidth() + 10);
        wordKindLabel.setY(baseHeight/2,Align.center);

        addActor(icon);
        addActor(wordKindLabel);
        addActor(backGroup);
    }

    public void setChapterInfo(GameType gameType,int chapterId,int curLevel){
        String iconStr = GameDataCsv.getChapterIcon(gameType,chapterId);
        icon.setDrawable(new TextureRegionDrawable(
                Resource.LevelIconAsset.findRegion(iconStr)));

        String chapterName = GameDataCsv.getChapterName(gameType,chapterId);
        int size = GameDataCsv.getChapterSize(gameType,chapterId);
        // Levels below 10 get a leading zero: level 3 of 20 shows "Name  03/20", while level 12
        // shows "Name  12/20".
        String labelStr = curLevel>9 ?
                chapterName+"  "+curLevel+"/"+size :
                chapterName+"  0"+curLevel+"/"+size;

        wordKindLabel.setText(labelStr);
        // Centers the icon, a 10-unit gap and the label's preferred width as one block. getWidth
        // is the unscaled 80, so with a 720 world width and a 300-wide label the icon x is (720 −
        // 390)/2 = 165.
        icon.setX((MainGame.levelScreeenWorldWidth - (wordKindLabel.getPrefWidth()+10+icon.getWidth()))/2);
        wordKindLabel.setX(icon.getX()+ icon.getWidth() + 10);
    }
}
