/*
 * Drives the in-game hint button: a Spine bulb animation with a badge showing the stored hint
 * count from FilesUtils. hint() plays the "tips" animation and pulses the badge, then either
 * spends a hint and asks the game stage to reveal one, or opens the shop alert when none remain.
 * The isHinted flag makes only the first reveal cost a hint until setHinted(false) re-arms it.
 * Touch is limited by the hit override to an 80 by 80 square at the group's bottom-left.
 */
package com.priletor.game.actor.game.gameItem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jallara.MySpineActor;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.util.FilesUtils;

public class HintGroup extends BaseGroup {
    private Group numberGroup;
    private Image numberBg;
    private Image light;
    private Image dark;
    private MySpineActor hintSpineActor;
    private int hintnum;
    private Label hintNumber;

    /**
     * Set once a hint has been paid for; while true, further hint() calls reveal without
     * decrementing the stored count.
     */
    private boolean isHinted;
    /**
     * startWidth is the badge background width without text; show and menuShow add the label's
     * preferred width to it.
     */
    private float startWidth, startWidthLabel;
    private float startX;

    public HintGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        light = new Image(Resource.GameAsset.findRegion("39hintdeng"));
        dark = new Image(Resource.GameAsset.findRegion("shadowGame"));
        isHinted = false;
        numberGroup = new Group();

        dark.setPosition(-dark.getWidth()/2 + 10, -dark.getHeight()/2 + 24);
        hintSpineActor = new MySpineActor(SkeletonManager.skeletonRenderer, SkeletonManager.mySpineStatusDengpao);
        hintSpineActor.getAnimationState().setAnimation(0, "idle2", true);
        addActor(hintSpineActor);
        hintSpineActor.setX(10);

        // The group adopts the light image's size, which fixes where the badge sits in its
        // top-right corner.
        setSize(light.getWidth(),light.getHeight());
        light.setTouchable(Touchable.disabled);

        // A 12-pixel nine-patch border lets the badge widen for longer numbers while keeping its
        // rounded ends.
        numberBg = new Image(new NinePatch(Resource.GameAsset.findRegion("hintyuan"),12,12,12,12));
        numberBg.setWidth(numberBg.getWidth() - 10);
        startWidth = numberBg.getWidth();
        startX = numberBg.getX();
        hintnum = FilesUtils.getHintNumber();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font30_900.getFont();
        labelStyle.fontColor = Color.WHITE;
        hintNumber = new Label(hintnum + "", labelStyle);
        hintNumber.setFontScale(0.8f);
        startWidthLabel = hintNumber.getPrefWidth();
        // 1 << 3 equals Align.left.
        hintNumber.setAlignment(1 << 3);
        hintNumber.setPosition(numberBg.getWidth() / 2, -2f);
        numberGroup.addActor(numberBg);
        numberGroup.addActor(hintNumber);
        numberGroup.setSize(numberBg.getWidth(), numberBg.getHeight());
        // Centres the badge horizontally on a point 20 units in from the right edge and aligns its
        // top with the group's top.
        numberGroup.setPosition(getWidth() - numberBg.getWidth() / 2 - 20, getHeight() - numberBg.getHeight());
        addActor(numberGroup);
        numberGroup.setOrigin(1);
        setTouchable(Touchable.enabled);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Same touchable rule as the base Actor: ignore this group when touch is requested but it
        // is not enabled.
        if ((touchable && getTouchable() != Touchable.enabled))
            return null;
        // The hit box is a fixed 80 by 80 square in local units regardless of group size, and
        // returning this means no child receives the touch.
        if(!(x >= 0 && x < 80 && y >= 0 && y < 80)){
            return null;
        }
        return this;
    }

    public void timeHint() {
        hintSpineActor.getAnimationState().setAnimation(0, "idle2", true);
    }

    public void timeHintHide() {
        hintSpineActor.getAnimationState().setAnimation(0, "idle2", true);
    }

    /**
     * Plays "tips" once, then after 0.7s returns the bulb to the looping "idle2" animation.
     */
    public void hit() {
        hintSpineActor.getAnimationState().setAnimation(0,"tips",false);
        addAction(Actions.sequence(Actions.delay(0.7f), Actions.run(new Runnable() {
            @Override
            public void run() {
                hintSpineActor.getAnimationState().setAnimation(0, "idle2", true);
            }
        })));
    }

    public void deleteAction(){
        // Unlike hit(), no return to "idle2" is scheduled here.
        hintSpineActor.getAnimationState().setAnimation(0, "tips", false);
    }

    public void hint() {
        hintSpineActor.getAnimationState().setAnimation(0, "tips", false);
        // The badge pops from 0.6 to 1.2 to 1; its text is rewritten at the peak with hintnum,
        // which show() below has already refreshed synchronously.
        numberGroup.setScale(0.6f);
        numberGroup.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.25f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hintNumber.setText(hintnum + "");
                    }
                }), Actions.scaleTo(1, 1, 0.35f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hintSpineActor.getAnimationState().setAnimation(0, "idle2", true);
                    }
                })
        ));

        // Example: stored 3 and isHinted false gives 2, the stage reveals a hint and the badge
        // reads 2; a second call while isHinted stays at 2.
        if (FilesUtils.getHintNumber() > 0) {
            if (!isHinted) {
                FilesUtils.addHintNumber(-1);
            }

            getMainGame().getGameScreen().getGameStage().hint();
            show();
            isHinted = true;
        } else {
            // With no hints left nothing is spent and the shop alert opens instead.
            getMainGame().getGameScreen().getGameStage().getAlertGroup().showShop();
        }
    }

    public void shopClick() {

    }

    public void hintAction(){
        getMainGame().getGameScreen().getGameStage().hintAction();
    }

    public void show() {
        hintnum = FilesUtils.getHintNumber();
        hintNumber.setText(hintnum + "");
        // Badge width grows with the text, and re-centring the origin keeps the next scale pulse
        // centred.
        numberBg.setWidth(hintNumber.getPrefWidth() + startWidth);
        numberGroup.setWidth(numberBg.getWidth());
        numberGroup.setOrigin(1);
    }

    public void menuShow() {
        hintnum = FilesUtils.getHintNumber();
        // Counts of 1000 or more are shortened to whole thousands, e.g. 2350 shows "2k+".
        if (hintnum >= 1000) {
            int a = hintnum / 1000;
            hintNumber.setText(a + "k+");
        } else
            hintNumber.setText(hintnum + "");
        numberBg.setWidth(hintNumber.getPrefWidth() + startWidth);
    }

    /**
     * Counts decimal digits by repeated division: 0 gives 1, 345 gives 3, and a negative value
     * gives 0.
     */
    private int sizeOfhintnum(int i) {
        int j = 0;
        if (i == 0) {
            return 1;
        }
        while (i >= 1) {
            i /= 10;
            j++;
        }
        return j;
    }

    public int getHintnum() {
        return hintnum;
    }

    public void setHinted(boolean hinted) {
        isHinted = hinted;
    }

    public float getLightWidth(){
        return light.getWidth();
    }

}
