/*
 * Builds the level-cleared dialog that offers three hints for a video: a yellow TopDialogGroup
 * header, a hint bulb with a badge reading 3, an explanation, and Next and +3 Hints buttons. Next
 * stores the video type and calls the game screen's next(); +3 Hints asks for a video ad and
 * stores freeHint3, or flashes a not-ready message. show refreshes the header from the current
 * stage, then scales the content in and calls super.show.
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
import com.priletor.game.Common.DataDialog;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.actor.alert.alertItem.TopDialogGroup;
import com.priletor.game.actor.alert.alertItem.VideoIsNotReady;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.VideoAdvType;

public class AdvHintDialog extends DataDialog {
    private TopDialogGroup topDialogGroup;
    private Group allActors;
    private UIButtonGroup noLeft;
    private Group hintYuan;
    private Label hintN;
    private Label getHint;
    private Label small;
    private Image hintBg;
    private UIButtonGroup getRight;
    private Image yuan;
    private VideoIsNotReady videoIsNotReady;
    private Group hintGroup;

    public AdvHintDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        init();
        addListeners();
    }

    private void init() {
        super.addDarkActor();

        // The background is resized and centred 80 above the world centre before anything else,
        // because the header and all later positions are taken from it.
        dilogBg.setSize( 640, 780);
        dilogBg.setPosition(mainGame.getWorldWidth() / 2,mainGame.getWorldHeight()/2 + 80,Align.center);

        topDialogGroup = new TopDialogGroup(getMainGame(),gameStage);
        topDialogGroup.setX(dilogBg.getX());
        // The header's top edge meets the background's top, and toVideodialog switches it to the
        // yellow layout before show fills in the level.
        topDialogGroup.setY(dilogBg.getY()+dilogBg.getHeight()-topDialogGroup.getHeight());
        topDialogGroup.toVideodialog();

        allActors = new Group();
        allActors.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());
        addActor(allActors);

        allActors.addActor(dilogBg);

        noLeft = new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle, Res.Colors.buttonGreen);
        noLeft.addInfo(new Image(Resource.GameAsset.findRegion("next")), "Next");

        getRight = new UIButtonGroup(UIButtonGroup.ButtonType.rightHalfCircle, Res.Colors.buttonPurple);
        getRight.addInfo(new Image(Resource.GameAsset.findRegion("guangaohei")), "+3 Hints");

        Label.LabelStyle big = new Label.LabelStyle();
        big.font = Resource.font72_700.getFont();
        big.fontColor = Res.Colors.wordBlue;
        getHint = new Label("Level Cleared!", big);

        Label.LabelStyle small = new Label.LabelStyle();
        small.font = Resource.font48_700.getFont();
        small.fontColor = Res.Colors.wordBlue;
        this.small = new Label("Get 3 hints after a short video.\n", small);
        this.small.setAlignment(Align.center);
        this.small.setFontScale(0.875f);


        Label.LabelStyle hintS = new Label.LabelStyle();
        hintS.font = Resource.font36_700.getFont();
        hintS.fontColor = Color.WHITE;

        hintGroup=new Group();
        hintBg = new Image(Resource.GameAsset.findRegion("hintdeng"));
        hintYuan = new Group();
        // The badge nine-patch keeps 31 pixels at each side unstretched; hintYuan takes the
        // image's size so the count can be centred inside it.
        yuan = new Image(new NinePatch(Resource.GameAsset.findRegion("hongshuliangdi"),31,31,0,0));
        hintN = new Label("3", hintS);

        hintGroup.setSize(hintBg.getWidth(), hintBg.getHeight());
        hintYuan.addActor(yuan);
        hintYuan.setSize(yuan.getWidth(), yuan.getHeight());
        // The badge sits in the bulb's top-right corner, 15 in from the right and 17 down from the
        // top.
        hintYuan.setPosition(hintGroup.getWidth() - hintYuan.getWidth() - 15, hintGroup.getHeight() - hintYuan.getHeight() - 17);

        hintN.setPosition(hintYuan.getWidth() / 2 - hintN.getPrefWidth() / 2, hintYuan.getHeight() / 2 - hintN.getPrefHeight() / 2);

        hintYuan.addActor(hintN);
        hintGroup.addActor(hintBg);
        hintGroup.addActor(hintYuan);


        noLeft.setPosition(dilogBg.getX(), dilogBg.getY());
        // +3 Hints is placed directly right of Next, offset by Next's width, not aligned to the
        // background's right edge.
        getRight.setPosition(dilogBg.getX() + noLeft.getWidth(), dilogBg.getY());
        // The y starts at the buttons' top and is lowered by how much the label's height exceeds
        // its preferred height after the 0.875 font scale.
        this.small.setPosition(allActors.getWidth() / 2 - this.small.getWidth() / 2, dilogBg.getY() + noLeft.getHeight()-(this.small.getHeight()-this.small.getPrefHeight()));

        // The bulb's top sits 207 (60 times 3.45) plus the title label's height below the
        // background's top, leaving room for the header.
        hintGroup.setPosition(allActors.getWidth() / 2 - hintGroup.getWidth() / 2,
                dilogBg.getY() + dilogBg.getHeight() - 60 * 3.45F - getHint.getHeight() - hintGroup.getHeight());
        getHint.setPosition(allActors.getWidth() / 2 - getHint.getWidth() / 2, dilogBg.getY() + dilogBg.getHeight() - 53 - getHint.getHeight());

        videoIsNotReady = new VideoIsNotReady();
        videoIsNotReady.setPosition(allActors.getWidth()/2-videoIsNotReady.getWidth()/2, allActors.getHeight()-videoIsNotReady.getHeight());
        videoIsNotReady.setVisible(false);

        // Added after the background so the header draws over it.
        allActors.addActor(topDialogGroup);
        allActors.addActor(videoIsNotReady);
        allActors.addActor(this.small);
        allActors.addActor(hintGroup);
        allActors.addActor(noLeft);
        allActors.addActor(getRight);
    }

    private void addListeners() {
        noLeft.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // 继续按钮
                FilesUtils.setVideoType("null");
                // The literal text "null" is stored, not a null reference, before moving on.
                getMainGame().getGameScreen().next();
            }
        });

        getRight.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // 广告加3提示
                if (AndroidGame.showVideoAds()) {
                    // Unlike AddTimeDialog, this uses the one-argument setVideoAdvType.
                    mainGame.setVideoAdvType(VideoAdvType.freeHint3);
                }else {
                    videoIsNotReady.addAction();
                }
            }
        });

    }

    @Override
    public void show(boolean isanimate) {
        // videoShow installs a fresh icon each time; for chapter 0 that enlarged icon is then
        // hidden and the level label recentred at y -90.
        topDialogGroup.videoShow(gameStage);

        if(gameStage.getChapterId() ==0){
            topDialogGroup.noIcon();
        }

        // Same scale-in as AddTimeDialog: from one tenth to full size in half a second about the
        // background's centre.
        if (isanimate) {
            allActors.setScale(0.1F);
            allActors.setOrigin(dilogBg.getX()+dilogBg.getWidth()/2,dilogBg.getY()+dilogBg.getHeight()/2);
            allActors.addAction(Actions.scaleTo(1, 1, .5f,Interpolation.swingOut));
        }

        super.show(isanimate);
    }

}
