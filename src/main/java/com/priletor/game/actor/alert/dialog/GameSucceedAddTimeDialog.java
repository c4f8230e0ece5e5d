/*
 * Builds a level-cleared dialog that offers 30 extra seconds for the next level in return for
 * watching a video ad, or lets the player move straight on. The constructor lays out the actors
 * inside one group, allActors, placed relative to dilogBg, and then wires the two button
 * listeners. show() refreshes the top bar, optionally scales the group in from the dialog's
 * center, and then defers to DataDialog.show. Next closes the dialog, sets the stored video type
 * to the string "null" and advances the game screen. +30s either registers an add-time video
 * request or flashes the not-ready notice.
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
import com.priletor.game.actor.alert.alertItem.TopDialogGroup;
import com.priletor.game.actor.alert.alertItem.VideoIsNotReady;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.VideoAdvType;

public class GameSucceedAddTimeDialog extends DataDialog{

    /**
     * Container for the dialog's actors so show() can scale them as one unit; it is sized to the
     * whole world, so children use world-sized coordinates.
     */
    private Group allActors;
    private Image clock;
    private Image second;
    private Label big;
    private Label small;
    private UIButtonGroup nextLevel;
    private UIButtonGroup advContinue;
    private TopDialogGroup topDialogGroup;
    private VideoIsNotReady videoIsNotReady;

    public GameSucceedAddTimeDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        init();
        addListeners();
    }

    private void init() {
        super.addDarkActor();
        // Centers the 640x780 background horizontally and 80 above the vertical middle; for a
        // 720x1280 world the center is (360, 720), giving a bottom-left corner of (40, 330).
        dilogBg.setSize(640, 780);
        dilogBg.setPosition(mainGame.getWorldWidth() / 2, mainGame.getWorldHeight() / 2 + 80, Align.center);
        allActors = new Group();
        allActors.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());
        addActor(allActors);


        topDialogGroup = new TopDialogGroup(getMainGame(), gameStage);
        topDialogGroup.setX(dilogBg.getX());
        // Pins the top bar to the background's top edge: bottom y plus height minus the bar's own
        // height.
        topDialogGroup.setY(dilogBg.getY()+dilogBg.getHeight()-topDialogGroup.getHeight());

        topDialogGroup.toVideodialog();

        clock = new Image(Resource.GameAsset.findRegion("jiashinaozhong"));
        second = new Image(Resource.GameAsset.findRegion("+30s"));

        // Added first so the background draws beneath every later child.
        allActors.addActor(dilogBg);


        Label.LabelStyle bigStyle = new Label.LabelStyle();
        bigStyle.font = Resource.font72_700.getFont();
        bigStyle.fontColor = Res.Colors.wordBlue;

        big = new Label("Level Cleared!", bigStyle);
        big.setAlignment(Align.center);

        Label.LabelStyle smallStyle = new Label.LabelStyle();
        smallStyle.font = Resource.font48_700.getFont();
        smallStyle.fontColor = Res.Colors.wordBlue;

        small = new Label("Get 30 extra seconds for next\nlevel after a short video.", smallStyle);
        small.setAlignment(Align.center);
        small.setFontScale(0.875f);

        nextLevel = new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle, Res.Colors.buttonGreen);
        nextLevel.addInfo(new Image(Resource.GameAsset.findRegion("next")), "Next");
        advContinue = new UIButtonGroup(UIButtonGroup.ButtonType.rightHalfCircle, Res.Colors.buttonPurple);
        advContinue.addInfo(new Image(Resource.GameAsset.findRegion("guangaohei")), "+30s");
        nextLevel.setPosition(dilogBg.getX(), dilogBg.getY());
        advContinue.setPosition(dilogBg.getX()+dilogBg.getWidth()-advContinue.getWidth(), dilogBg.getY());
        big.setPosition(allActors.getWidth()/2-big.getPrefWidth()/2, dilogBg.getY()+dilogBg.getHeight()-30-big.getHeight());
        // Puts the clock below the title slot: 30 from the dialog top, then the title height, then
        // the clock height, then a further 195 gap.
        clock.setPosition(allActors.getWidth()/2-clock.getWidth()/2, dilogBg.getY()+dilogBg.getHeight()-30-big.getHeight()-clock.getHeight()-195);
        // Sits the "+30s" image 10 to the right of the clock, vertically centered on it.
        second.setPosition(clock.getX()+clock.getWidth()+10, clock.getY()+clock.getHeight()/2-second.getHeight()/2);
        // Places the explanation text 35 below the clock's bottom edge.
        small.setPosition(allActors.getWidth()/2-small.getWidth()/2, clock.getY()-small.getHeight()-35);

        videoIsNotReady = new VideoIsNotReady();
        // Anchors the notice at the top of the group; it stays hidden until the +30s listener
        // animates it.
        videoIsNotReady.setPosition(allActors.getWidth()/2-videoIsNotReady.getWidth()/2, allActors.getHeight()-videoIsNotReady.getHeight());
        allActors.addActor(videoIsNotReady);
        videoIsNotReady.setVisible(false);


        // Insertion order sets draw order, so later actors draw over earlier ones.
        allActors.addActor(topDialogGroup);
        allActors.addActor(clock);
        allActors.addActor(second);
        allActors.addActor(small);
        allActors.addActor(nextLevel);
        allActors.addActor(advContinue);
    }

    private void addListeners() {
        nextLevel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Closes this dialog before the game screen moves on to the next level.
                close();
                FilesUtils.setVideoType("null");

                getMainGame().getGameScreen().next();
            }
        });

        advContinue.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Only when showVideoAds() returns true is the add-time reward type registered;
                // otherwise the notice animates. In both cases the dialog stays open.
                if (AndroidGame.showVideoAds()){
                    getMainGame().setVideoAdvType(VideoAdvType.addtime, 0);
                }else{
                    videoIsNotReady.addAction();
                }
            }
        });
    }

    @Override
    public void show(boolean isDarkActor) {
        // Refreshes the top bar on every show, not only at construction.
        topDialogGroup.videoShow(gameStage);
        if (isDarkActor){
            allActors.setScale(0.1f);
            // Origin at the background's center so the scale from 0.1 to 1 over 0.5 s, with
            // swingOut's overshoot, grows outward from the dialog's middle.
            allActors.setOrigin(dilogBg.getX()+dilogBg.getWidth()/2, dilogBg.getY()+dilogBg.getHeight()/2);
            allActors.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut), Actions.run(new Runnable() {
                @Override
                public void run() {
                }
            })));
        }

        // Made visible before the superclass runs its own show logic.
        setVisible(true);
        super.show(isDarkActor);
    }
}
