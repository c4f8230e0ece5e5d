/*
 * Builds the time-up dialog of a level: a title, a shaking clock, a message and one of two button
 * pairs under the box. All four buttons are created and wired once in init. Each show removes them
 * all and re-adds either Retry plus Continue, when a video ad is ready, or Back plus Retry
 * otherwise, changing the message to match. Continue asks AndroidGame to show a video and records
 * the continue reward type on success, or plays the video-not-ready notice on failure. Both Retry
 * buttons close the dialog and restart the level, and Back leaves for the level selection of the
 * current chapter.
 */
package com.priletor.game.actor.alert.dialog;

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
import com.priletor.game.actor.alert.alertItem.VideoIsNotReady;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.FlurryManager;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.VideoAdvType;

public class TimeOutDialog extends DataDialog {
    private Label big;
    private Label small;

    /**
     * retryLeft/advContinue and backLeft/retryRight form the two button pairs, and show attaches
     * only one pair to allActors at a time.
     */
    private UIButtonGroup retryLeft;
    private UIButtonGroup advContinue;
    private UIButtonGroup retryRight;
    private UIButtonGroup backLeft;

    private Group allActors;

    private Image clock;

    private VideoIsNotReady videoIsNotReady;

    public TimeOutDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame,gameStage);
        init();
    }
    private void init() {
        addDarkActor();

        allActors=new Group();
        allActors.setSize(mainGame.getWorldWidth(),mainGame.getWorldHeight());


        Label.LabelStyle labelStyle_title = new Label.LabelStyle();
        labelStyle_title.font = Resource.font72_700.getFont();
        labelStyle_title.fontColor = Res.Colors.wordBlue;
        big = new Label("Times Up!", labelStyle_title);

        Label.LabelStyle labelStyle_content = new Label.LabelStyle();
        labelStyle_content.font = Resource.font48_700.getFont();
        labelStyle_content.fontColor = Res.Colors.wordBlue;
        small = new Label("You failed to find all words\n" +
                "in time.", labelStyle_content);
        small.setFontScale(0.875f);
        small.setAlignment(Align.center);

        clock=new Image( Resource.GameAsset.findRegion("shibainaozhong"));
        backLeft=new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle, Res.Colors.buttonRed);
        // Each pair starts at the dialog's bottom-left corner; the right half is shifted by the
        // left half's width so the two halves meet under the box.
        backLeft.setPosition(dilogBg.getX(),dilogBg.getY());
        backLeft.addInfo(new Image( Resource.GameAsset.findRegion("back")),"Back");
        retryRight=new UIButtonGroup(UIButtonGroup.ButtonType.rightHalfCircle,Res.Colors.buttonGreen);
        retryRight.setPosition(dilogBg.getX()+backLeft.getWidth(),dilogBg.getY());
        retryRight.addInfo(new Image( Resource.GameAsset.findRegion("retry")),"Retry");
        retryLeft=new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle,Res.Colors.buttonGreen);
        retryLeft.addInfo(new Image( Resource.GameAsset.findRegion("retry")),"Retry");
        retryLeft.setPosition(dilogBg.getX(),dilogBg.getY());
        advContinue=new UIButtonGroup(UIButtonGroup.ButtonType.rightHalfCircle,Res.Colors.buttonPurple);
        advContinue.addInfo(new Image( Resource.GameAsset.findRegion("guangaohei")),"Continue");
        advContinue.setPosition(dilogBg.getX()+retryLeft.getWidth(),dilogBg.getY());

        // The layout stacks from the top: the title sits 40 below the box top, the clock 50 under
        // the title and the message 60 under the clock.
        big.setPosition(allActors.getWidth() / 2 - big.getPrefWidth() / 2, dilogBg.getY()+dilogBg.getHeight()-40f-big.getHeight());
        clock.setPosition(allActors.getWidth() / 2 - clock.getWidth() / 2,big.getY()-clock.getHeight()-50);
        small.setPosition(allActors.getWidth() / 2 - small.getWidth() / 2, clock.getY()-small.getPrefHeight() - 60f);
        addListener();
        videoIsNotReady=new VideoIsNotReady();
        // The notice is centred along the top edge of the screen and stays hidden until a failed
        // Continue runs its addAction.
        videoIsNotReady.setPosition(allActors.getWidth()/2-videoIsNotReady.getWidth()/2,allActors.getHeight()-videoIsNotReady.getHeight());
        allActors.addActor(videoIsNotReady);
        videoIsNotReady.setVisible(false);
        allActors.addActor(dilogBg);
        allActors.addActor(clock);
        allActors.addActor(big);
        allActors.addActor(small);
        addActor(allActors);
    }

    private void addListener() {
        advContinue.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Whether the ad actually starts is decided at click time by showVideoAds, while
                // the button pair on screen was chosen earlier by isVideoReady.
                if (AndroidGame.showVideoAds()) {
                    // Only the reward type is recorded here, and the dialog stays open.
                    getMainGame().setVideoAdvType(VideoAdvType.continu, 0);
                } else {
                    videoIsNotReady.addAction();
                }
            }
        });

        retryRight.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                close();
                mainGame.getGameScreen().reStartGame();
            }
        });

        backLeft.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                AudioManager.PlaySound(AudioManager.AudioType.open_window);
                // Leaves for the select screen of this stage's game type and chapter without
                // closing the dialog first.
                mainGame.gotoSelectScreen(gameStage.getGameType(),gameStage.getChapterId());
            }
        });

        retryLeft.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                close();
                mainGame.getGameScreen().reStartGame();
            }
        });
    }

    @Override
    public void show(boolean animation) {
        // A level failure is logged to Flurry only when the stage's isAdvPass flag is false.
        if (!mainGame.getGameScreen().getGameStage().isAdvPass()) {
            FlurryManager.flurryLog_level_fail(gameStage.getLevel(), gameStage.getChapterId());
        }
        // Removing all four buttons first keeps repeated shows from stacking both pairs; in
        // scene2d, removing an actor that is not a child does nothing.
        allActors.removeActor(retryLeft);
        allActors.removeActor(advContinue);
        allActors.removeActor(retryRight);
        allActors.removeActor(backLeft);

        // The pair depends on isVideoReady at the moment of showing, and the message is reset in
        // both branches because an earlier show may have changed it.
        if (AndroidGame.isVideoReady()){
            small.setText("You can continue after a\n" +
                    "short video.");
            allActors.addActor(retryLeft);
            allActors.addActor(advContinue);
        }else {
            small.setText("You failed to find all words\n" +
                    "in time.");
            allActors.addActor(backLeft);
            allActors.addActor(retryRight);
        }
        if (animation) {
            allActors.setScale(0.1f);
            // The origin is the dialog centre, so the 0.5-second swing-out from 0.1 to full scale
            // grows from the middle of the box.
            allActors.setOrigin(dilogBg.getX() + dilogBg.getWidth() / 2, dilogBg.getY() + dilogBg.getHeight() / 2);
            allActors.addAction(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut));
        }
        clock.setOrigin(Align.center);
        // Clearing first stops the wobble from an earlier show being stacked with a new one. After
        // a 0.5-second wait the clock rocks between +12 and −12 degrees, each swing taking 0.08
        // seconds, forever.
        clock.clearActions();
        clock.addAction(Actions.sequence(Actions.delay(0.5f),Actions.forever(Actions.sequence(Actions.rotateTo(12,0.08f),Actions.rotateTo(-12,0.08f)))));
        // The base show runs last, after the buttons, message and animations are set up.
        super.show(animation);
    }


}
