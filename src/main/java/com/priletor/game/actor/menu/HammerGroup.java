/*
 * Shows a small hammer icon with a count badge at its top-right corner, reading the count from
 * FilesUtils. init lays out the badge once and records its base width. show and menuShow re-read
 * the count, rewrite the label and widen the badge to the text width plus that base. The
 * overridden hit limits touches to an 80 by 80 square at the bottom-left.
 */
package com.priletor.game.actor.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.util.FilesUtils;

public class HammerGroup extends BaseGroup {
    public HammerGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }


    private int hammerNum;
    private Label hammerNumber;
    private Image light;
    private Image numberBg;
    private Group numberGroup;

    private float startWidth;
    private float startX;
    private float startWidthLabel;
    private void init() {
        light = new Image(Resource.GameAsset.findRegion("hammerSmall"));
        numberGroup = new Group();
        setSize(light.getWidth(),light.getHeight());
        light.setTouchable(Touchable.disabled);
        addActor(light);

        numberBg = new Image(new NinePatch(Resource.GameAsset.findRegion("hintyuan"),12,12,12,12));

        // Shrunk by 10 before its width is saved as startWidth, so later badge widths are the text
        // width plus this reduced base.
        numberBg.setWidth(numberBg.getWidth()-10);

        startWidth = numberBg.getWidth();
        startX = numberBg.getX();

        hammerNum = FilesUtils.getHintNumber();


        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Resource.font30_900.getFont();
        style.fontColor = Color.WHITE;
        hammerNumber = new Label(hammerNum+"",style);

        hammerNumber.setFontScale(0.8f);
        startWidthLabel = hammerNumber.getPrefWidth();
        hammerNumber.setAlignment(Align.left);
        hammerNumber.setPosition(numberBg.getWidth()/2,-2);



        numberGroup.addActor(numberBg);
        numberGroup.addActor(hammerNumber);
        numberGroup.setSize(numberBg.getWidth(),numberBg.getHeight());


        // The badge's left edge sits half its width inside the icon's right edge plus 5, so it
        // straddles that edge; its top rises 8 above the icon's top.
        numberGroup.setPosition(getWidth()-numberBg.getWidth()/2+5,getHeight()-numberBg.getHeight()+8);
        addActor(numberGroup);
        numberGroup.setOrigin(Align.center);

        setTouchable(Touchable.enabled);

    }

    public void shopClick(){

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returns null when touch hit-testing is requested and the group is not touchable;
        // otherwise only local points in [0,80) on both axes hit.
        if(touchable && !isTouchable())return null;
        return x>=0&&x<80&&y>=0&&y<80?this:null;
    }

    public void hintAction(){
        getMainGame().getGameScreen().getGameStage().hintAction();
    }



    public void show(){
        hammerNum = FilesUtils.getHammerNumber();
        hammerNumber.setText(hammerNum+"");
        numberBg.setWidth(hammerNumber.getPrefWidth()+startWidth);
        numberGroup.setWidth(numberBg.getWidth());
        numberGroup.setOrigin(Align.center);

    }


    /**
     * Counts of 1000 or more are shortened to thousands by integer division, so 2500 shows "2k+".
     * Unlike show, this resizes only the background, not numberGroup or its origin.
     */
    public void menuShow(){
        hammerNum = FilesUtils.getHammerNumber();
        if(hammerNum>=1000){
            int show = hammerNum/1000;
            hammerNumber.setText(show+"k+");
        }else {
            hammerNumber.setText(hammerNum+"");
        }
        numberBg.setWidth(hammerNumber.getPrefWidth()+startWidth);

    }

    /**
     * Counts decimal digits by repeated division by 10: 0 gives 1, 345 gives 3, and any negative
     * value gives 0 because the loop never runs.
     */
    private int sizeOfhintnum(int hintnum){
        if(hintnum == 0)return 1;
        int len = 0;
        while(hintnum>=1){
            hintnum/=10;
            len++;
        }
        return len;
    }


    public int getHammerNum() {
        return hammerNum;
    }

    public float getLightWidth() {
        return light.getWidth();
    }
}
