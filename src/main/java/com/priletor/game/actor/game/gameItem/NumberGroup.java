/*
 * Shows the level's progress as "cleared/total" on a tinted bar, with each part padded to two
 * digits. start() reads the total from the level data and resets the cleared count, and each
 * right() adds one and redraws the text. showAction fades the bar in after a delay that grows with
 * the level number.
 */
package com.priletor.game.actor.game.gameItem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.IDataModel;

public class NumberGroup extends BaseGroup {
    private Image bg;
    private Label word;
    private int cleared;
    private  int total;
    public NumberGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        // Horizontal-only 25-pixel borders let the bar stretch to 400 wide without distorting its
        // ends.
        bg = new Image(new NinePatch(Resource.GameAsset.findRegion("xuancikuang"),25,25,0,0));
        bg.setWidth(400);
        bg.setColor(Res.Colors.barColor[1]);
        setSize(bg.getWidth(),bg.getHeight());
        addActor(bg);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.fontCard.getFont();
        labelStyle.fontColor = Color.WHITE;


        word = new Label("00/00" ,labelStyle);
        word.setFontScale(1.1f);
        // Alignment 1 centres the text on x 90 at mid-height.
        word.setPosition(90,getHeight()/2,1);
        addActor(word);

    }

    public void start(IDataModel iDataModel){
        cleared = 0;
        // The total is the number of entries in the level's getStrT array.
        total = iDataModel.getStrT().length;
        String a;String b;
        // Single digits get a leading zero, so a total of 7 shows "00/07" and 12 shows "00/12".
        if(total < 10){
            b = "0"+total;
        }else {
            b = +total+"";
        }
        a ="00/"+b;
        word.setText(a);
    }

    public void rightReaction() {
        // Centres the origin before counting, so scale effects on this bar pivot on its middle.
        setOrigin(1);
        right();
    }

    public void right(){
        cleared++;
        String a;String b;
        // Example: after the ninth right() with a total of 12 the text is "09/12"; counts of three
        // digits or more are shown in full.
        if(cleared  < 10){
            a = "0"+cleared;
        }else {
            a = cleared+"";
        }

        if(total  < 10){
            b = "0"+total;
        }else {
            b = total+"";
        }
        word.setText(a+"/"+b);
    }

    /**
     * 通过关卡数计算延迟时间后淡入显示
     */
    public void showAction(int level){
        // Delay is 0.4s per level, so level 5 waits 2.0s; levels above 9 are capped at 3.6s, the
        // same as level 9.
        float delay = level > 9 ? 3.6f : level * 0.4f;
        this.addAction( Actions.sequence(Actions.fadeOut(0),
                Actions.delay(delay), Actions.parallel(Actions.fadeIn(0.9f))));
    }
}
