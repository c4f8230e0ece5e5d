/*
 * Shows a dialog announcing the next unlocked chapter or category, with that chapter's icon and
 * name and Menu and Play buttons along the bottom. The constructor runs init, which builds the
 * layout once. Call setData before show: it works out chapterId and fills in the title, name and
 * icon. show makes the dialog visible and can animate it in. Play reads the chapterId that setData
 * stored. If the stage's chapter id is 0, Play advances the stage instead.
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
import com.priletor.game.Common.CImageButton;
import com.priletor.game.Common.DataDialog;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

public class UnlockDialog extends DataDialog {

    private Group group;
    private Image icon;
    /**
     * Written only by setData and read by the Play listener, so it stays 0 until setData has run.
     */
    private int chapterId;//解锁关卡的ID;
    private Label big;
    private Image close;
    private Group allActors;
    private Label small;
    public UIButtonGroup menuButton;
    public UIButtonGroup playButton;

    public UnlockDialog(MainGame mainGame, GameStage stage) {
        super(mainGame, stage);
        init();
    }

    /**
     * The order of the addActor calls at the end sets the draw order, which keeps dilogBg behind
     * every other child.
     */
    private void init() {
        addDarkActor();
        group = new Group();
        allActors = new Group();
        allActors.setSize(getMainGame().getWorldWidth(), getMainGame().getWorldHeight());
        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = Resource.font72_700.getFont();
        titleStyle.fontColor = Res.Colors.wordBlue;
        big = new Label("Chapter Locked!", titleStyle);
        big.setFontScale(0.9f);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font48_700.getFont();
        labelStyle.fontColor = Res.Colors.wordBlue;
        small = new Label("Finish previous categories to\n" +
                "unlock this one.", labelStyle);
        small.setAlignment(Align.center);
        small.setFontScale(0.9f);
        close = new CImageButton(Resource.GameAsset.findRegion("X"));
        close.setPosition(dilogBg.getX() + dilogBg.getWidth() - 13 - close.getWidth(), dilogBg.getY() + dilogBg.getHeight() - 12 - close.getHeight());
        // The label sits 122 units above the bottom of the dialog background, shifted down by
        // however much its height exceeds its preferred height.
        small.setPosition(allActors.getWidth() / 2 - small.getWidth() / 2, dilogBg.getY() + 122 - (small.getHeight() - small.getPrefHeight()));
        menuButton = new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle, Res.Colors.buttonRed);
        menuButton.addInfo(new Image(Resource.GameAsset.findRegion("back")), "Menu");
        playButton = new UIButtonGroup(UIButtonGroup.ButtonType.rightHalfCircle, Res.Colors.buttonGreen);
        playButton.addInfo(new Image(Resource.GameAsset.findRegion("next")), "Play");
        menuButton.setPosition(dilogBg.getX(), dilogBg.getY());
        // The two half-circle buttons split the bottom edge of the dialog: Menu starts at the left
        // edge and Play at the horizontal midpoint.
        playButton.setPosition(dilogBg.getX() + dilogBg.getWidth() / 2, dilogBg.getY());

        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // With stage chapter id 0 the stage simply moves on. Otherwise level 1 of
                // chapterId is loaded into the game screen, the select screen is synced to the
                // same chapter, and the stage restarts.
                if (getMainGame().getGameScreen().getGameStage().getChapterId() == 0) {
                    getMainGame().getGameScreen().getGameStage().next();
                } else {
                    getMainGame().getGameScreen().setGameData(DataDialog.gameStage.getGameType(), chapterId, 1);
                    getMainGame().getSelectScreen().setChapterId(DataDialog.gameStage.getGameType(), chapterId);
                    getMainGame().getGameScreen().getGameStage().reStart();
                }
            }
        });
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getMainGame().gotoMenuScreen();
            }
        });

        allActors.addActor(dilogBg);
        allActors.addActor(big);
        allActors.addActor(group);
        allActors.addActor(small);
        allActors.addActor(playButton);
        allActors.addActor(menuButton);
        addActor(allActors);
    }

    /**
     * Counts up from 1 while FilesUtils reports the chapter as unlocked, so value ends at the
     * first chapter that is not unlocked. For example, if chapters 1 to 3 are unlocked, value is
     * 4. chapterId is then 4 when the stage chapter id is 0 and 3 otherwise. After that it is
     * clamped to the range 1 to the classic chapter count.
     */
    public void setData(GameType gameType) {
        int value = 1;
        while (FilesUtils.isUnlockChapter(value, gameType)) {
            value++;
        }
        if (getMainGame().getGameScreen().getGameStage().getChapterId() == 0) {
            chapterId = value;
        } else
            chapterId = value - 1;

        if (chapterId < 1) {
            chapterId = 1;
        } else if (chapterId > GameDataCsv.getClassicChapterSize()) {
            chapterId = GameDataCsv.getClassicChapterSize();
        }
        if (gameType == GameType.times)
            big.setText("Category Unlocked!");
        else
            big.setText("Chapter Unlocked!");
        // The title is centred with its preferred width, which is only correct after the setText
        // call above.
        big.setPosition(allActors.getWidth() / 2 - big.getPrefWidth() / 2, dilogBg.getY() + dilogBg.getHeight() - 50 - big.getHeight());
        small.setText(GameDataCsv.getChapterName(gameStage.getGameType(), chapterId));
        // Clearing first keeps repeated setData calls from stacking one icon on top of another.
        group.clear();
        icon = new Image(Resource.LevelIconAsset.findRegion(GameDataCsv.getChapterIcon(gameType, chapterId)));
        icon.setSize(240, 240);
        // This places the 240 by 240 icon centred horizontally and 20 units above the vertical
        // centre of the dialog background.
        group.setPosition(allActors.getWidth() / 2 - icon.getWidth() / 2, dilogBg.getY() + dilogBg.getHeight() / 2 - icon.getHeight() / 2 + 20);
        group.addActor(icon);
        icon.setZIndex(0);
    }

    @Override
    public void show(boolean order) {
        super.show(order);
        stage.PageIn(this);
        setVisible(true);
        // The pop-in scales from 0.1 to full size over 0.5 seconds with swingOut. The origin is
        // set to the centre of the background so the growth comes out of the middle of the dialog.
        if (order) {
            allActors.setScale(0.1f);
            allActors.setOrigin(dilogBg.getX() + dilogBg.getWidth() / 2, dilogBg.getY() + dilogBg.getHeight() / 2);
            allActors.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
        }
    }

    @Override
    public void hide() {
        super.hide();
    }
}
