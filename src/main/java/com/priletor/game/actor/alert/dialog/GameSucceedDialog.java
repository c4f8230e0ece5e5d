/*
 * Shows a "Congratulations!" dialog with a full-width Next button. For any chapter other than 0,
 * it also shows a progress bar of levels cleared in the current chapter. The constructor builds
 * the layout under allActor, and show() decides whether the progress widgets appear. When they do,
 * setProcess() reads the chapter size from GameDataCsv and the cleared count from FilesUtils, then
 * resizes the bar and rewrites the label. Next closes the dialog and advances the game screen.
 */
package com.priletor.game.actor.alert.dialog;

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
import com.priletor.game.actor.alert.alertItem.NewThemeGroup;
import com.priletor.game.actor.alert.alertItem.TopDialogGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.FilesUtils;

public class GameSucceedDialog extends DataDialog{


    public Group allActor;
    public UIButtonGroup backButton;
    public UIButtonGroup nextButton;

    public Image processBg;
    public Image processBar;
    public Label processLable;
    public NewThemeGroup newThemeGroup;
    public TopDialogGroup topDialogGroup;
    private Label LevelLabel;

    public GameSucceedDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        init();
        addListeners();
    }

    private void init(){

        addDarkActor();
        dilogBg.setSize(640, 600);
        dilogBg.setPosition(mainGame.getWorldWidth() / 2, mainGame.getWorldHeight() / 2+80, Align.center);
        allActor = new Group();
        allActor.setSize(mainGame.getWorldWidth(), mainGame.getWorldWidth());

        topDialogGroup = new TopDialogGroup(getMainGame(), gameStage);
        topDialogGroup.setX(dilogBg.getX());
        topDialogGroup.setY(dilogBg.getY()+dilogBg.getHeight()-topDialogGroup.getHeight());

        topDialogGroup.toVideodialog();

        backButton = new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle, Res.Colors.buttonRed);
        backButton.addInfo(new Image(Resource.GameAsset.findRegion("back")), "Back");

        nextButton = new UIButtonGroup(UIButtonGroup.ButtonType.downHalfCircle, Res.Colors.buttonGreen);
        // Sets the Next button to the background's full 640 width along its bottom edge.
        nextButton.setSize(640, 115);
        nextButton.addInfo(new Image(Resource.GameAsset.findRegion("next")), "Next");

        backButton.setPosition(dilogBg.getX(), dilogBg.getY());
        nextButton.setPosition(dilogBg.getX(), dilogBg.getY());

        newThemeGroup = new NewThemeGroup(getMainGame());
        newThemeGroup.setOrigin(Align.center);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Resource.font72_700.getFont();
        style.fontColor = Res.Colors.wordBlue;

        Label label = new Label("Congratulations!", style);
        label.setPosition(mainGame.getWorldWidth()/2, topDialogGroup.getY()-184-label.getPrefHeight()/2, Align.center);

        // Nine-patches keep 9 pixels unstretched at the left and right (none at top or bottom), so
        // the bar's width can change without distorting its ends.
        processBg = new Image(new NinePatch(Resource.GameAsset.findRegion("31jindu02"), 9, 9, 0, 0));
        processBar = new Image(new NinePatch(Resource.GameAsset.findRegion("31jindu01"), 9, 9, 0, 0));

        processBg.setWidth(400);
        // The track is 400 wide, centered horizontally and 102 above the back button's top edge;
        // the back button sits at the dialog's bottom.
        processBg.setPosition(mainGame.getWorldWidth()/2, backButton.getY()+backButton.getHeight()+102, Align.center);
        // The fill starts at the track's left edge, and setProcess only changes its width, so it
        // grows from left to right.
        processBar.setPosition(processBg.getX(), processBg.getY());
        // Puts the theme badge over the track's right end, 80 in from it and 80 below the track's
        // bottom.
        newThemeGroup.setPosition(processBg.getX()+processBg.getWidth()-80, processBg.getY()-80);

        Label.LabelStyle processLabelStyle = new Label.LabelStyle();
        processLabelStyle.font = Resource.font48_700.getFont();
        processLabelStyle.fontColor = Res.Colors.wordBlue;

        processLable = new Label("15/30", processLabelStyle);
        processLable.setFontScale(0.875f);
        // Centers the counter label 20 above the track's middle, raised by half its own preferred
        // height.
        processLable.setPosition(mainGame.getWorldWidth()/2, processBg.getY()+20+processBg.getHeight()/2+processLable.getPrefHeight()/2, Align.center);
        allActor.addActor(dilogBg);

        allActor.addActor(processBg);
        allActor.addActor(processBar);
        allActor.addActor(nextButton);

        allActor.addActor(processLable);
        allActor.addActor(topDialogGroup);
        allActor.addActor(newThemeGroup);

        addActor(allActor);
    }

    private void addListeners(){
        nextButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                close();
                mainGame.getGameScreen().next();
            }
        });
    }


    private void setProcessForMain(){

    }

    /**
     * Clamps number/max into 0..1 and scales the 400 track width by it. For example, 15 of 30
     * gives k = 0.5, a fill 200 wide and "15/30", while 5 of 30 gives "05/30". A count above max
     * fills the whole track but the label still shows the raw count. A zero count hides the fill.
     */
    private void setProcess(int number, int max){
        float k = Math.min(1, Math.max((float)number*1/max, 0));
        float w = processBg.getWidth()*k;

        processBar.setVisible(number==0?false:true);
        processBar.setWidth(w);
        if (number<10){
            // Only the cleared count is zero-padded to two digits; max is written as is.
            processLable.setText("0"+number+"/"+max);
        }else{
            processLable.setText(number+"/"+max);
        }
    }

    private void setProcess(){
        int max = GameDataCsv.getChapterSize(gameStage.getGameType(), gameStage.getChapterId());
        // A chapter size of 0 returns early, which leaves the bar and label as last set and avoids
        // dividing by zero in setProcess(int, int).
        if (max==0){
            return;
        }
        setProcess( FilesUtils.CateClearNumber(gameStage.getGameType(), gameStage.getChapterId()), max);
    }

    @Override
    public void show(boolean isDarkActor) {
        super.show(isDarkActor);
        topDialogGroup.videoShow(gameStage);
        // Chapter 0 hides all progress widgets; other chapters show them and recompute progress.
        // The theme badge is hidden in both branches.
        if (gameStage.getChapterId()==0){
            processBar.setVisible(false);
            processBg.setVisible(false);
            processLable.setVisible(false);
            newThemeGroup.setVisible(false);
        }else{
            processBar.setVisible(true);
            processBg.setVisible(true);
            processLable.setVisible(true);
            newThemeGroup.setVisible(false);
            setProcess();
        }
        setVisible(true);
        if (isDarkActor){
            // Starts the group at a tenth of its size and grows it to full scale over 0.5 s from
            // the background's center.
            allActor.setScale(0.1f);
            allActor.setOrigin(dilogBg.getX()+dilogBg.getWidth()/2, dilogBg.getY()+dilogBg.getHeight()/2);
            allActor.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut), Actions.run(new Runnable() {
                @Override
                public void run() {
                }
            })));
        }

    }

    @Override
    public void hide() {
        // Adds nothing beyond the superclass behavior.
        super.hide();
    }
}
