/*
 * Offer dialog that trades a short video for three hints. init builds a centred panel holding a
 * title, a bulb icon with a count badge, a caption and two side-by-side buttons, all inside one
 * group, so a single scale action animates everything at once. show pops that group in from 10%
 * scale, and the left button calls closeAction to shrink it away and hide the dialog. The right
 * button asks AndroidGame to play a video. If one plays, it records freeHint as the reward type on
 * MainGame; if not, it plays the video-not-ready notice and the dialog stays open.
 */
package com.priletor.game.actor.menu.dialog;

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
import com.priletor.game.Common.CDialog;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.actor.alert.alertItem.VideoIsNotReady;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.manager.FlurryManager;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;
import com.priletor.game.util.VideoAdvType;

public class ShopDialog extends CDialog{
    /**
     * Static, so each newly constructed ShopDialog replaces the panel reachable through this
     * field.
     */
    public static Image dilogBg;

    /**
     * Parent of every visible part; scaling it about the panel centre drives both the open and
     * close animations.
     */
    private Group allActors;

    private UIButtonGroup noLeft, getRight;
    private Label getHint, small;
    private Image hintBg;
    private Group hintGroup, hintYuan;
    private Image yuan;
    private Label hintN;
    private VideoIsNotReady videoIsNotReady;

    public ShopDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
        init();
        addListeners();
    }

    private void init() {
        addDarkActor();
        // The nine-patch keeps 20-unit corners intact while stretching to 640x631; the panel is
        // centred horizontally and raised 80 units above the screen middle.
        dilogBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"), 20, 20, 20, 20));
        dilogBg.setSize(640, 631);
        dilogBg.setPosition(mainGame.getWorldWidth() / 2, mainGame.getWorldHeight() / 2 + 80, Align.center);

        allActors = new Group();
        allActors.setSize(mainGame.getWorldWidth(), mainGame.getWorldWidth());
        addActor(allActors);

        allActors.addActor(dilogBg);

        noLeft = new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle, Res.Colors.buttonRed);
        noLeft.addInfo("No");

        getRight = new UIButtonGroup(UIButtonGroup.ButtonType.rightHalfCircle, Res.Colors.buttonPurple);
        getRight.addInfo(new Image(Resource.GameAsset.findRegion("guangaohei")), "+3 Hints");

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font72_700.getFont();
        labelStyle.fontColor = Res.Colors.wordBlue;
        getHint = new Label("Get 3 Hints!", labelStyle);

        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = Resource.font48_700.getFont();
        labelStyle2.fontColor = Res.Colors.wordBlue;
        small = new Label("Get 3 hints after a short video.\n", labelStyle2);

        small.setAlignment(Align.center);
        // Scales the text to 7/8 of its size; the label keeps the size it got at construction,
        // which the caption positioning below relies on.
        small.setFontScale(7/8f);

        Label.LabelStyle labelStyle3 = new Label.LabelStyle();
        labelStyle3.font = Resource.font36_700.getFont();
        labelStyle3.fontColor = Color.WHITE;

        hintGroup = new Group();

        hintBg = new Image(Resource.GameAsset.findRegion("hintdeng"));

        // Red badge showing the hint count in the corner of the bulb
        hintYuan = new Group();
        // Horizontal-only nine-patch with 31-unit left and right caps, so the badge can widen
        // without stretching its ends.
        yuan = new Image(new NinePatch(Resource.GameAsset.findRegion("hongshuliangdi"), 31, 31, 0, 0));
        hintN = new Label("3", labelStyle3);

        hintGroup.setSize(hintBg.getWidth(), hintBg.getHeight());
        hintYuan.addActor(yuan);
        hintYuan.setSize(yuan.getWidth(), yuan.getHeight());
        // The badge sits in the bulb's top-right corner, inset 15 units from the right and 17 from
        // the top.
        hintYuan.setPosition(hintGroup.getWidth() - hintYuan.getWidth() - 15,
                hintGroup.getHeight() - hintYuan.getHeight() - 17);
        hintN.setPosition(hintYuan.getWidth() / 2 - hintN.getPrefWidth() / 2,
                hintYuan.getHeight() / 2 - hintN.getPrefHeight() / 2);

        hintYuan.addActor(hintN);
        hintGroup.addActor(hintBg);
        hintGroup.addActor(hintYuan);

        // The two half-circle buttons share the panel's bottom edge: the left one at its corner,
        // the right one starting where the left ends.
        noLeft.setPosition(dilogBg.getX(), dilogBg.getY());
        getRight.setPosition(dilogBg.getX() + noLeft.getWidth(), dilogBg.getY());
        // The caption sits just above the buttons; subtracting height minus preferred height
        // corrects for the 7/8 font scale, since the label's height still reflects its unscaled
        // text.
        small.setPosition(allActors.getWidth() / 2 - small.getWidth() / 2,
                dilogBg.getY() + noLeft.getHeight() - (small.getHeight() - small.getPrefHeight()));
        // The bulb goes below the title with a 75-unit gap, and the title sits 43 units under the
        // panel top.
        hintGroup.setPosition(allActors.getWidth() / 2 - hintGroup.getWidth() / 2,
                dilogBg.getY() + dilogBg.getHeight() - getHint.getHeight() - 75 - hintGroup.getHeight());
        getHint.setPosition(allActors.getWidth() / 2 - getHint.getWidth() / 2,
                dilogBg.getY() + dilogBg.getHeight() - 43 - getHint.getHeight());

        videoIsNotReady = new VideoIsNotReady();
        // Starts hidden, 500 units above the group's top edge.
        videoIsNotReady.setPosition(allActors.getWidth() / 2 - videoIsNotReady.getWidth() / 2, allActors.getHeight() + 500);
        videoIsNotReady.setVisible(false);

        allActors.addActor(small);
        allActors.addActor(getHint);
        allActors.addActor(hintGroup);
        allActors.addActor(noLeft);
        allActors.addActor(getRight);
        allActors.addActor(videoIsNotReady);
    }

    /**
     * Shrinks the whole dialog to 10% over 0.15 s, hides it, then snaps the scale back to 1 so
     * that a later non-animated show appears at full size.
     */
    public void closeAction() {
        // In timed game mode, closing the dialog switches the stage timer back on.
        if (stage instanceof GameStage && ((GameStage)(stage)).getGameType() == GameType.times)
            ((GameStage)(stage)).setTimeGo(true);

        // Cancels any unfinished pop-in so it cannot run against the shrink.
        allActors.clearActions();
        allActors.setOrigin(dilogBg.getX() + dilogBg.getWidth() / 2, dilogBg.getY() + dilogBg.getHeight() / 2);
        allActors.addAction(
                Actions.sequence(
                        Actions.scaleTo(0.1f, 0.1f, 0.15f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                hide(false);
                            }
                        }),
                        Actions.scaleTo(1f, 1f, 0.01f, Interpolation.circle)
                )
        );
    }


    private void addListeners() {
        noLeft.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Declining stores the string "null" as the saved video type before closing.
                FilesUtils.setVideoType("null");
                closeAction();
            }
        });
        getRight.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The reward type is recorded only when showVideoAds succeeds; the dialog stays
                // open in both cases.
                if (AndroidGame.showVideoAds())
                    mainGame.setVideoAdvType(VideoAdvType.freeHint);
                else
                    videoIsNotReady.addAction();
            }
        });
    }


    @Override
    public void show(boolean animate) {
        // Registers with the stage through PageIn and refreshes the hint display before any
        // animation starts, then logs the shop opening.
        super.show(animate);
        stage.PageIn(this);
        setVisible(true);
        showHint();
        FlurryManager.flurryLog_shop_tap();
        if (animate) {
            // Starts at 10% and grows to full size over 0.5 s with a swing-out overshoot, pivoting
            // on the panel centre.
            allActors.setScale(0.1f);
            allActors.setOrigin(dilogBg.getX() + dilogBg.getWidth() / 2, dilogBg.getY() + dilogBg.getHeight() / 2);
            allActors.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
        }
    }

    public void showHint() {

    }
}
