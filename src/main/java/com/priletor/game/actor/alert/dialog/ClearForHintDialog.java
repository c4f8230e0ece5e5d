/*
 * Shows a level-cleared panel that offers hints as the reward. The panel holds a top banner, a
 * trophy image, an explanatory label and two half-round buttons placed edge to edge along its
 * bottom. The left button asks the stage's alert group to grant the current hint count. The right
 * button tries to start a video ad; on success it records a double-hint reward with that count on
 * the main game, otherwise it plays the video-not-ready notice. setHinNum rewrites the button and
 * label text from the count, and show picks the banner style by game type before scaling the panel
 * in.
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
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.GameType;
import com.priletor.game.util.VideoAdvType;

public class ClearForHintDialog extends DataDialog {
    private Label cleared,small;
    private UIButtonGroup award,advAward;
    private TopDialogGroup topDialogGroup;
    private Group allActors;
    private Image treasure;
    private VideoIsNotReady videoIsNotReady;
    /**
     * Number of hints offered; both button listeners read it at click time, so a later setHinNum
     * call affects every click after it.
     */
    private int hinNum;

    public ClearForHintDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        init();
    }

    private void init() {
        super.addDarkActor();
        dilogBg.setSize(640,780);
        // The trailing 1 is Align.center, so the panel's centre lands on the world's horizontal
        // middle, 80 units above the vertical middle.
        dilogBg.setPosition(mainGame.getWorldWidth()/2,mainGame.getWorldHeight()/2 + 80,1);
        topDialogGroup = new TopDialogGroup(getMainGame(), gameStage);
        topDialogGroup.setX(dilogBg.getX());
        // Lines the banner's top edge up with the panel's top edge.
        topDialogGroup.setY(dilogBg.getY() + dilogBg.getHeight() - topDialogGroup.getHeight());
        topDialogGroup.toVideodialog();

        allActors = new Group();
        allActors.setSize(mainGame.getWorldWidth(),mainGame.getWorldWidth());
        addActor(allActors);

        allActors = new Group();
        allActors.setSize(mainGame.getWorldWidth(),mainGame.getWorldHeight());
        addActor(allActors);
        allActors.addActor(dilogBg);

        Label.LabelStyle fontstyle = new Label.LabelStyle();
        fontstyle.font = Resource.font72_700.getFont();
        fontstyle.fontColor = Res.Colors.wordBlue;
        cleared = new Label("Level Cleared!",fontstyle);

        Label.LabelStyle fontstyle1 = new Label.LabelStyle();
        fontstyle1.font = Resource.font48_700.getFont();
        fontstyle1.fontColor = Res.Colors.wordBlue;
        small = new Label("Get 1 hint or double the reward\n" +
                "after a short video.",fontstyle1);
        small.setAlignment(Align.center);
        small.setFontScale(0.875f);

        treasure = new Image(Resource.GameAsset.findRegion("bigcup"));

        // Only timed games take their hint count from the level table at construction; other types
        // keep 0 until setHinNum is called.
        if (gameStage.getGameType() == GameType.times) {
            hinNum = GameDataCsv.getLevel(gameStage.getChapterId(), gameStage.getLevel()).HintNum;
        }

        videoIsNotReady = new VideoIsNotReady();
        // The notice is centred horizontally at the top of the screen and stays hidden until a
        // failed video request runs its action.
        videoIsNotReady.setPosition(allActors.getWidth()/2 - videoIsNotReady.getWidth()/2,allActors.getHeight() - videoIsNotReady.getHeight());
        videoIsNotReady.setVisible(false);
        videoIsNotReady.setVisible(false);
        allActors.addActor(videoIsNotReady);

        award = new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle,Res.Colors.buttonYellow);
        award.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event,x,y);
                getMainGame().getGameScreen().getGameStage().getAlertGroup().showGetHint(hinNum);
            }
        });

        advAward = new UIButtonGroup(UIButtonGroup.ButtonType.rightHalfCircle,Res.Colors.buttonPurple);
        advAward.addInfo(new Image(Resource.GameAsset.findRegion("guangaohei")),"Double");
        advAward.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event,x,y);
                // The reward type and hint count are handed to the main game only when
                // showVideoAds reports that a video could be started.
                if(AndroidGame.showVideoAds()){
                    getMainGame().setVideoAdvType(VideoAdvType.doubleHint, hinNum);
                }else{
                    videoIsNotReady.addAction();
                }
            }
        });

        cleared.setPosition(allActors.getWidth()/2 - cleared.getWidth()/2,dilogBg.getY() + dilogBg.getHeight() - cleared.getHeight() - 53);
        treasure.setPosition(allActors.getWidth()/2 - treasure.getWidth()/2 + 10,cleared.getY() - treasure.getHeight() - 145);
        // Places the label 18 units above the top of the bottom buttons, offset by the difference
        // between the label's height and its preferred height.
        small.setPosition(allActors.getWidth()/2 - small.getWidth()/2,dilogBg.getY() + 18 + award.getHeight() - (small.getHeight() - small.getPrefHeight()));
        award.setPosition(dilogBg.getX(),dilogBg.getY());
        // The right button starts exactly where the left one's width ends, so the pair reads as
        // one split bar at the panel's lower-left corner.
        advAward.setPosition(dilogBg.getX() + award.getWidth(),dilogBg.getY());
        allActors.addActor(topDialogGroup);
        allActors.addActor(small);
        allActors.addActor(treasure);
        allActors.addActor(award);
        allActors.addActor(advAward);
    }

    @Override
    public void show(boolean needAni) {
        // Daily games show the hint count in the banner; every other type shows the stage's video
        // banner, with its icon removed in chapter 0.
        if(gameStage.getGameType() == GameType.daily){
            topDialogGroup.dailyShow(hinNum);
        }else{
            topDialogGroup.videoShow(gameStage);
            if(gameStage.getChapterId() == 0){
                topDialogGroup.noIcon();
            }
        }
        if(needAni){
            allActors.setScale(0.1f);
            // With the origin on the panel's centre, the whole group grows from 10% to full size
            // around the panel rather than around the screen corner.
            allActors.setOrigin(dilogBg.getX() + dilogBg.getWidth()/2,dilogBg.getY() + dilogBg.getHeight()/2);
            allActors.addAction(Actions.scaleTo(1,1,0.5f, Interpolation.swingOut));
        }
        super.show(needAni);
    }
    public void setHinNum(int hinNum){
        this.hinNum = hinNum;
        // Existing button text is cleared before the new text is added.
        award.ClearInfo();
        String hint;
        // Only counts above one are pluralised: setHinNum(2) gives "+2 Hints", while setHinNum(1)
        // and setHinNum(0) read "+1 Hint" and "+0 Hint".
        if (hinNum>1){
            hint = "Hints";
        }else{
            hint = "Hint";
        }
        award.addInfo("+"+hinNum+" "+hint);
        String s = "Get "+hinNum+" "+hint+" or double the reward\n" +
                "after a short video.";
        small.setText(s);
    }
}
