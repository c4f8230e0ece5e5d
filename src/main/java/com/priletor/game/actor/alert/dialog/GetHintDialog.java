/*
 * Builds a reward popup that announces how many hints the player got, with a lamp image carrying a
 * pill badge that shows the stored hint total. One of the four for* methods must be called to give
 * the dialog its click behaviour. Each clears the dialog's listeners and installs a single click
 * handler that dismisses the dialog in its own way. setHintNumber adds the reward to the count
 * kept by FilesUtils before refreshing the title and badge, while setHintNumberForDaily only
 * refreshes them from the count already stored. show plays a pop-in scale on allActors before the
 * base show.
 */
package com.priletor.game.actor.alert.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Common.CImageButton;
import com.priletor.game.Common.DataDialog;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.stage.GameStage;
import com.priletor.game.stage.MainStage;
import com.priletor.game.stage.MenuStage;
import com.priletor.game.util.FilesUtils;

public class GetHintDialog extends DataDialog {

    /**
     * Only feeds the title text built in init; setHintNumber and setHintNumberForDaily overwrite
     * that text without reading this field.
     */
    private int hintNumber=20;
    private Label getHint ;
    private Label small;

    private Image hintBg;

    private Image yuan;
    private  Label hintN;
    private Group allActors;

    private CImageButton close;// 关闭按钮

    private Group hintYuan;
    private Group hintGroup;

    /**
     * 构造方法
     */
    public GetHintDialog(MainGame mainGame,GameStage gameStage) {
        super(mainGame,gameStage);
        init();
    }

    public GetHintDialog(MainGame mainGame, MainStage mainStage) {
        // Passes the game screen's GameStage to the base class, then overwrites the inherited
        // stage field with the given stage; the MenuStage constructor below follows the same
        // pattern.
        super(mainGame, mainGame.getGameScreen().getGameStage());
        stage = mainStage;
        init();
    }

    public GetHintDialog(MainGame mainGame, MenuStage menuStage) {
        super(mainGame, mainGame.getGameScreen().getGameStage());
        stage = menuStage;
        init();
    }

    private void init() {
        super.addDarkActor();

        allActors=new Group();
        allActors.setSize(mainGame.getWorldWidth(),mainGame.getWorldWidth());
        addActor(allActors);
        // dilogBg is added first, so the title, text, lamp and X added later are drawn on top of
        // it.
        allActors.addActor(dilogBg);

        Label.LabelStyle labelStyle_title = new Label.LabelStyle();
        labelStyle_title.font = Resource.font72_700.getFont();
        labelStyle_title.fontColor = Res.Colors.wordBlue;
        getHint = new Label("Got "+ hintNumber +" Hints!", labelStyle_title);

        close = new CImageButton(Resource.GameAsset.findRegion("X"));
        close.setHasTouchAction(false);

        Label.LabelStyle labelStyle_content = new Label.LabelStyle();
        labelStyle_content.font = Resource.font48_700.getFont();
        labelStyle_content.fontColor = Res.Colors.wordBlue;
        small = new Label("Hints can help you when you\n" +
                "can't find a word.", labelStyle_content);
        small.setAlignment(Align.center);
        small.setFontScale(0.875f);

        Label.LabelStyle hintNStyle= new Label.LabelStyle();
        hintNStyle.font= Resource.font36_700.getFont();
        hintNStyle.fontColor= Color.WHITE;

        hintGroup=new Group();
        hintBg= new Image( Resource.GameAsset.findRegion("hintdeng"));

        hintYuan=new Group();
        // Only the 31-pixel left and right edges stay fixed, so widening this image in
        // setHintNumber stretches the middle of the pill horizontally.
        yuan =new Image(new NinePatch( Resource.GameAsset.findRegion("hongshuliangdi"),31,31,0,0));
        hintN=new Label("0",hintNStyle);

        hintGroup.setSize(hintBg.getWidth(),hintBg.getHeight());

        hintYuan.addActor( yuan);
        hintYuan.setSize(yuan.getWidth(), yuan.getHeight());
        // Puts the badge in the lamp's top-right corner, 15 in from the right edge and 17 down
        // from the top.
        hintYuan.setPosition(hintGroup.getWidth()-hintYuan.getWidth()-15f,hintGroup.getHeight()-hintYuan.getHeight()-17f);
        // hintN's coordinates are relative to hintYuan, so this centres the number inside the
        // badge; it is recentred horizontally after every text change.
        hintN.setPosition(hintYuan.getWidth() / 2 - hintN.getPrefWidth() / 2,hintYuan.getHeight() / 2 - hintN.getPrefHeight() / 2);
        hintYuan.addActor(hintN);
        hintGroup.addActor(hintBg);
        hintGroup.addActor(hintYuan);

        // Places the X 13 in from the right edge and 12 down from the top of the dialog
        // background.
        close.setPosition(dilogBg.getX() + dilogBg.getWidth() -13f - close.getWidth(), dilogBg.getY() +dilogBg.getHeight()-12f-close.getHeight());
        // The lamp sits 35 above the top of the body text, whose bottom is about 71 above the
        // dialog bottom.
        hintGroup.setPosition(allActors.getWidth() / 2 - hintGroup.getWidth() / 2,dilogBg.getY()+71f+35f+small.getPrefHeight());
        getHint.setPosition(allActors.getWidth() / 2 - getHint.getWidth() / 2, dilogBg.getY() + dilogBg.getHeight()-71f-getHint.getHeight());
        // Subtracting the gap between the label's height and its preferred height, which differ
        // after the 0.875 font scale, keeps the bottom of the visible text 71 above the dialog
        // bottom.
        small.setPosition(allActors.getWidth() / 2 - small.getWidth() / 2,dilogBg.getY() + 71f-(small.getHeight()-small.getPrefHeight()));

        allActors.addActor(small);
        allActors.addActor(getHint);
        allActors.addActor(hintGroup);
        allActors.addActor(close);
    }

    public void forMenu(){
        // Because earlier listeners are removed, only the handler of the most recently called for*
        // method runs, and calling two of them does not combine their behaviours.
        clearListeners();
        this.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.PlaySound(AudioManager.AudioType.close_window);
                hide();
                super.clicked(event, x, y);
            }
        });
    }

    public void forAdv(){
        clearListeners();
        this.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();
                // After the dialog closes, the game screen moves on through next().
                getMainGame().getGameScreen().next();

                super.clicked(event, x, y);
            }
        });
    }


    public void forGame(){
        clearListeners();
        this.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.PlaySound(AudioManager.AudioType.close_window);
                // Every data dialog in the game stage's alert group is hidden, not just this one,
                // and only then is the game group's hint counter refreshed to show the stored
                // total.
                getMainGame().getGameScreen().getGameStage().getAlertGroup().hideAllDataDialog();
                getMainGame().getGameScreen().getGameStage().getGameGroup().refreshHintNumber();
                super.clicked(event, x, y);
            }
        });
    }

    public void forShopAdv(){
        clearListeners();
        this.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();
                // close() is followed by hiding all data dialogs of the game stage's alert group,
                // so any dialog beneath this one is dismissed too.
                getMainGame().getGameScreen().getGameStage().getAlertGroup().hideAllDataDialog();
                super.clicked(event, x, y);
            }
        });

    }


    @Override
    public void show(boolean animation) {
        if(animation) {
            allActors.setScale(0.1f);
            // The origin is the centre of the dialog background, so the 0.5-second swing-out from
            // 0.1 to full scale grows out of the box centre rather than from the group's corner.
            allActors.setOrigin(dilogBg.getX()+dilogBg.getWidth()/2,dilogBg.getY()+dilogBg.getHeight()/2);
            allActors.addAction(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut));
        }
        super.show(animation);
    }



    public  void setHintNumber(int number){

    // The reward is stored first, so the badge below shows the new total; for example, a stored 7
    // plus a reward of 3 displays 10.
    FilesUtils.addHintNumber(number);

        if (number==1){
            getHint.setText("Got " + number + " Hint!");
        }else {
            getHint.setText("Got " + number + " Hints!");
        }
        // Centres by preferred width, which follows the new text.
        getHint.setX(allActors.getWidth() / 2 - getHint.getPrefWidth() / 2);
        hintN.setText(FilesUtils.getHintNumber()+"");

        // A single-digit total gets 46 pixels of padding around its text and a larger total gets
        // 32, so a total of 5 gives prefWidth+46 and a total of 12 gives prefWidth+32.
        if (FilesUtils.getHintNumber()<10){
            yuan.setWidth(hintN.getPrefWidth()+46f);
        }else {
            yuan.setWidth(hintN.getPrefWidth()+32f);
        }
        // hintYuan keeps the size of the original pill, so the text and the resized pill are both
        // recentred on that fixed centre, and the pill grows equally to both sides.
        hintN.setX(hintYuan.getWidth() / 2 - hintN.getPrefWidth() / 2);
        yuan.setX(hintYuan.getWidth() / 2 - yuan.getWidth() / 2);
    }

    /**
     * Unlike setHintNumber, this adds nothing to the stored count; the title shows number while
     * the badge shows whatever total FilesUtils already holds.
     */
    public  void setHintNumberForDaily(int number){

        if (number==1){
            getHint.setText("Got " + number + " Hint!");
        }else {
            getHint.setText("Got " + number + " Hints!");
        }
        getHint.setX(allActors.getWidth() / 2 - getHint.getPrefWidth() / 2);
        hintN.setText(FilesUtils.getHintNumber()+"");

        if (FilesUtils.getHintNumber()<10){
            yuan.setWidth(hintN.getPrefWidth()+46f);
        }else {
            yuan.setWidth(hintN.getPrefWidth()+32f);
        }
        hintN.setX(hintYuan.getWidth() / 2 - hintN.getPrefWidth() / 2);
        yuan.setX(hintYuan.getWidth() / 2 - yuan.getWidth() / 2);
    }

}
