/*
 * Builds the extra-time offer: a title, a clock with a +30s image, an explanation and two
 * half-round buttons along the bottom of the shared dialog background. Play closes the dialog and
 * calls hideAllDataDialog; Extra asks for a video ad and stores the addtimeForThis reward type, or
 * flashes a not-ready message. show scales the content in, passes the dialog to stage.PageIn and
 * calls gameStage.setTimeGo(false).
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
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.VideoAdvType;

public class AddTimeDialog extends DataDialog {
    private Label small;
    private Label big;
    private Image clock;
    private Image second;
    private UIButtonGroup startGame;
    private Group allActors;
    private UIButtonGroup advContinue;
    private VideoIsNotReady videoIsNotReady;

    public AddTimeDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        init();
        addListeners();
    }

    private void init() {
        super.addDarkActor();

        // Content lives in one world-sized group so show can scale it as a unit about the
        // background's centre.
        allActors = new Group();
        allActors.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());
        addActor(allActors);

        clock = new Image(Resource.GameAsset.findRegion("jiashinaozhong"));
        second = new Image(Resource.GameAsset.findRegion("+30s"));

        // Added first, so the background draws behind all other content.
        allActors.addActor(dilogBg);

        Label.LabelStyle big = new Label.LabelStyle();
        big.font = Resource.font72_700.getFont();
        big.fontColor = Res.Colors.wordBlue;
        this.big = new Label("Get Extra Time!", big);

        Label.LabelStyle small = new Label.LabelStyle();
        small.font = Resource.font48_700.getFont();
        small.fontColor = Res.Colors.wordBlue;
        // The local styles share names with the fields, so the fields are reached through this.
        this.big.setAlignment(Align.center);
        this.small = new Label("Get 30 extra seconds for this\n" +
                "level after a short video.", small);
        this.small.setAlignment(Align.center,Align.center);
        this.small.setFontScale(0.875F);

        startGame = new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle, Res.Colors.buttonGreen);
        startGame.addInfo(new Image(Resource.GameAsset.findRegion("next")), "Play");

        advContinue = new UIButtonGroup(UIButtonGroup.ButtonType.rightHalfCircle, Res.Colors.buttonPurple);
        advContinue.addInfo(new Image(Resource.GameAsset.findRegion("guangaohei")), "Extra");

        // Play sits on the background's bottom-left corner; Extra sits on its bottom-right by
        // subtracting its own width.
        startGame.setPosition(dilogBg.getX(), dilogBg.getY());
        advContinue.setPosition(dilogBg.getX()+ dilogBg.getWidth() - advContinue.getWidth(), dilogBg.getY());

        // Stack from the background's top: title 30 below it, clock 45 below the title,
        // explanation 40 below the clock; the +30s image sits 10 right of the clock, centred on
        // its height.
        this.big.setPosition(allActors.getWidth()/2-this.big.getPrefWidth()/2,dilogBg.getY()+ dilogBg.getHeight()-30 - this.big.getHeight());
        clock.setPosition(allActors.getWidth()/2-clock.getWidth()/2,this.big.getY()-clock.getHeight()-45);
        second.setPosition(clock.getX()+clock.getWidth()+10,clock.getY()+clock.getHeight()/2-second.getHeight()/2);

        this.small.setPosition(allActors.getWidth()/2-this.small.getWidth()/2,clock.getY()-this.small.getHeight()-40);

        videoIsNotReady = new VideoIsNotReady();
        // Placed at the top of allActors, whose height is the world height.
        videoIsNotReady.setPosition(allActors.getWidth()/2-videoIsNotReady.getWidth()/2, allActors.getHeight()-videoIsNotReady.getHeight());
        allActors.addActor(videoIsNotReady);
        videoIsNotReady.setVisible(false);

        allActors.addActor(clock);
        allActors.addActor(second);
        allActors.addActor(this.big);
        allActors.addActor(this.small);
        allActors.addActor(startGame);
        allActors.addActor(advContinue);
    }

    private void addListeners() {
        startGame.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // 继续按钮
                close();
                // close() runs first, then the alert group reached through the game screen hides
                // its data dialogs.
                getMainGame().getGameScreen().getGameStage().getAlertGroup().hideAllDataDialog();
            }
        });

        advContinue.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // When showVideoAds returns true the reward type is stored on the game; when
                // false, nothing is stored and the message fades in and out.
                if (AndroidGame.showVideoAds()) {
                    getMainGame().setVideoAdvType(VideoAdvType.addtimeForThis, 0);
                }else {
                    videoIsNotReady.addAction();
                }
            }
        });
    }

    @Override
    public void show(boolean isanimate) {
        if (isanimate) {
            // Content grows from one tenth to full size in half a second about the background's
            // centre; swingOut overshoots slightly before settling.
            allActors.setScale(0.1F);
            allActors.setOrigin(dilogBg.getX()+dilogBg.getWidth()/2,dilogBg.getY()+dilogBg.getHeight()/2);
            allActors.addAction(Actions.sequence(Actions.scaleTo(1, 1, .5f,Interpolation.swingOut),Actions.run(new Runnable() {
                @Override
                public void run() {

                }
            })));
        }

        // Visibility and stage.PageIn are handled here directly, not through super.show.
        setVisible(true);

        stage.PageIn(this);
        gameStage.setTimeGo(false);
    }
}
