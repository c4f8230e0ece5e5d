/*
 * Abstract scene2d widget that builds the level-play screen and lays out its board, bottom group,
 * header, speech bubble, background and effects layer. arrangeLevel feeds gridModel to the header,
 * board and bottom group, positions them from the available height and, while tutorial 5 is
 * unfinished, starts an idle timer. scheduleHint and scheduleIdle share hintCounter with
 * onPlacement: a false submitCell result restarts counting, a true one sets it to -1 and cancels
 * the widget's actions. gridModel must be assigned before arrangeLevel or showHint runs.
 */
package gamestage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.game.AnalyticsEvents;
import app.game.AnalyticsFacade;
import app.storage.GameBackground;
import app.storage.GameData;
import app.storage.GameMode;

import app.level.hint.CoinReward;
import app.level.hint.EncourageLayer;
import app.level.hint.GameHud;
import app.level.hint.LetterTile2;
import app.level.hint.LevelBottomGroup;
import app.level.hint.SpeechBubble;
import app.level.hint.WordLinkBoard;

import asset.GameAssets;

import board.Level;

import dialog.BaseWidget;

import game.main.MainGame;

import java.util.HashMap;

public abstract class GameScreen extends BaseWidget {
    protected boolean paused;
    /**
     * Cleared by any click on the header; otherwise changed only through setInputLocked.
     */
    private boolean inputLocked;
    /**
     * Home X of the speech bubble, captured after centring in init; showMessage restores it
     * because a shake may be cancelled before its moves cancel out.
     */
    private float initialX;
    /**
     * While true, the idle timer in scheduleIdle stops accumulating time, so hintCounter does not
     * advance.
     */
    public boolean autoHint = false;
    public boolean finished;
    /**
     * Must be set before arrangeLevel and showHint, which read it without a null check.
     */
    public Level gridModel;
    public WordLinkBoard levelBoard;
    public LevelBottomGroup scoreBar;
    public GameHud header;
    public SpeechBubble messagePanel;
    protected Image background;
    /**
     * Black overlay sized to the banner height at the bottom edge; init does not add it to this
     * widget.
     */
    public Image dimmer;
    public CoinReward effects;


    public GameScreen(MainGame game) {
        super(game);

        init();
    }

    private void init() {
        setSize(game.getUiScale(), game.getUiScaleY());

        background = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("youxibg")));
        background.setWidth(getWidth());
        background.setHeight(getHeight());
        // Dark mode tints the nine-patch with a fixed RGBA8888 colour; otherwise it stays white.
        if (GameData.isDarkModeOn)
            background.setColor(new Color(119094527));
        else background.setColor(Color.WHITE);

        dimmer = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("youxibg")));
        dimmer.setWidth(getWidth());
        dimmer.setHeight(game.getBannerHeight());
        dimmer.setVisible(false);
        dimmer.setColor(Color.BLACK);
        dimmer.setPosition(0, 0);

        addActor(background);

        messagePanel = new SpeechBubble(getGame());
        messagePanel.setVisible(false);

        // The bubble is created first because the board takes it as a constructor argument.
        levelBoard = new EncourageLayer(getGame(), messagePanel);


        header = new GameHud(getGame());


        scoreBar = new LevelBottomGroup(getGame());


        levelBoard.setHost(scoreBar);

        header.setPosition(0, getHeight() - header.getHeight() - AnalyticsFacade.getTopInsetRatio());

        messagePanel.setPosition(getWidth() / 2 - messagePanel.getWidth() / 2, header.getY() - messagePanel.getHeight() - 16);
        initialX = messagePanel.getX();

        header.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                inputLocked = false;
            }
        });

        effects = new CoinReward();


        // Add order sets draw order: the background added earlier is lowest and the effects layer
        // ends up on top of the board, bottom group, header and bubble.
        addActor(levelBoard);
        addActor(scoreBar);
        addActor(header);
        addActor(messagePanel);
        addActor(effects);
    }

    /**
     * Seconds counted while the level is active; 0 restarts counting and -1 stops it, the value
     * onPlacement sets after submitCell returns true.
     */
    int hintCounter = 0;

    /**
     * Runs only while tutorial 5 is unfinished. clearActions first removes any earlier idle timer
     * so timers do not stack; after a one-second delay it counts that second if the level is
     * active and installs the repeating timer.
     */
    private void scheduleHint(int chapter, int level) {

        if (!GameData.isTutorialFinished(5)) {
            hintCounter = 0;
            clearActions();
            addAction(Actions.delay(1, Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (getGame().getGameScreen().getStage().isLevelActive()) {
                        if (hintCounter != -1)
                            hintCounter++;
                    }
                    scheduleIdle();
                }
            })));

        }
    }

    // Counts idle seconds while the level is active and shows the hint prompt after ten of them.
    private void scheduleIdle() {


        // The action always returns false, so it stays attached and ticks every frame until
        // clearActions removes it.
        addAction(new Action() {
            float time = 0;

            @Override
            public boolean act(float delta) {
                // Accumulates frame deltas until one second has passed; at 60 fps that is about 60
                // frames per tick, and a second spent with the level inactive is discarded
                // uncounted.
                if (time < 1) {
                    if (!autoHint) time += delta;
                    return false;
                }
                time = 0;

                app.game2.GameScreen stage = getGame().getGameScreen().getStage();

                if (stage.isLevelActive()) {
                    if (hintCounter != -1) hintCounter++;
                } else return false;

                // First reached about ten seconds after scheduleHint, whose delayed tick gives the
                // first increment. A false tryCommitSelection calls resumeHeader on the stage's
                // game and clearActions removes this timer; a true one keeps it, retrying each
                // second because hintCounter stays at 10 or more.
                if (hintCounter >= 10) {
                    if (!levelBoard.tryCommitSelection()) {
                        stage.getGame().resumeHeader();
                        clearActions();
                    } else {
                        time = 0;
                    }
                }
                return false;
            }
        });
    }

    public void flash(Color background) {
        messagePanel.playPopAnimation();
        messagePanel.toFront();
        if (getGame().getGameScreen().getStage().getMode() == GameMode.classic) {
            header.onResume();
        }
    }

    public void onTouch(int chapter, int level) {
        header.showMonth(chapter, level);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setInputLocked(boolean locked) {
        inputLocked = locked;
    }

    /**
     * Splits the height left after the banner, header, board, a fixed 49-unit gap and the bottom
     * group into quarters. Example: height 1280, banner 100, header 120, board 600 and bottom
     * group 200 leave 211, so spacing is 52.75, the board sits at 179.125, the bubble at 805.5 and
     * the bottom group at 880.875.
     */
    public void layoutPanels() {

        float controlPadding = game.getBannerHeight();


        float headerHeight = header.getHeight();
        float verticalTarget = levelBoard.getHeight();
        float horizontalTarget = scoreBar.getHeight();
        float spacing;
        float fixedHeader = 49f;
        float topAnchor = game.getUiScaleY() - controlPadding - headerHeight - verticalTarget - fixedHeader - horizontalTarget;
        spacing = ((topAnchor) / 4f);
        // With spare height the board gets 1.5 spacings above the banner, and the bubble and
        // bottom group each follow after half a spacing.
        if (spacing > 0) {
            levelBoard.setPosition(getWidth() / 2 - levelBoard.getWidth() / 2,
                    controlPadding + spacing * 3 / 2);
            messagePanel.setY(controlPadding + spacing * 3 / 2 + verticalTarget + spacing / 2);

            scoreBar.setY(controlPadding + spacing * 3 / 2 + verticalTarget + spacing / 2 + fixedHeader + spacing / 2);
        } else {
            // adjust
            levelBoard.setPosition(getWidth() / 2 - levelBoard.getWidth() / 2, controlPadding + 2);
            // With no spare height the board is pinned 2 units above the banner and the negative
            // spacing pulls the bubble and bottom group down, shrinking their gaps.
            messagePanel.setY(controlPadding + spacing + verticalTarget + spacing / 2);
            scoreBar.setY(controlPadding + spacing + verticalTarget + spacing / 2 + fixedHeader + spacing);
        }
    }

    public void showDimmer() {
        dimmer.setHeight(game.getBannerHeight());
        dimmer.setVisible(true);
    }


    public void showMessage(String msg, Color color) {
        // Cancels any running shake or fade and undoes its alpha and X changes before showing the
        // new text.
        messagePanel.clearActions();
        messagePanel.getColor().a = 1;
        messagePanel.setVisible(true);
        messagePanel.setX(initialX);
        messagePanel.setText(msg);
        messagePanel.showWithColor(color);
    }

    public boolean arrangeLevel(int chapter, int level) {
        paused = false;
        header.onLevelStart(gridModel);
        messagePanel.clearText();
        levelBoard.setLevel(gridModel);
        scoreBar.setLevel(gridModel, levelBoard);
        float controlPadding = header.getHeight() + AnalyticsFacade.getTopInsetRatio();

        float verticalTarget = levelBoard.getHeight();
        float horizontalTarget = scoreBar.getHeight();
        float bonus;
        float fixedHeader = 49f;
        // Provisional layout from the header height; layoutPanels below sets the same coordinates
        // again from the banner height, and its values are the ones kept.
        bonus = ((game.getUiScaleY() - controlPadding - verticalTarget - fixedHeader - horizontalTarget)) / 4f;

        levelBoard.setPosition(getWidth() / 2 - levelBoard.getWidth() / 2,
                bonus);

        messagePanel.setY(verticalTarget + bonus + bonus / 2);

        scoreBar.setY(verticalTarget + bonus + bonus / 2 + fixedHeader + bonus / 2);

        layoutPanels();

        scoreBar.setX(levelBoard.getX());
        // Clamps the bottom group 3 units below the header. Example: y 900, height 300 and header
        // at 1160 give a top of 1200, so y becomes 857.
        if (scoreBar.getY() + scoreBar.getHeight() > header.getY()) {
            scoreBar.setY(header.getY() - scoreBar.getHeight() - 3);
        }

        levelBoard.resetTimer();
        scoreBar.animateIn();

        // Classic mode starts the idle hint timer only after tutor test 1 is done and otherwise
        // disables input through the static flag; other modes check tutorial 5 alone.
        if (getGame().getGameScreen().getStage().getMode() == GameMode.classic) {
            if (GameData.isTutorTestDone(1)) {
                if (!GameData.isTutorialFinished(5)) {
                    scheduleHint(level, chapter);
                }
            } else {
                app.screen.GameScreen.inputEnabled = false;
            }
        } else {
            if (!GameData.isTutorialFinished(5)) {
                scheduleHint(level, chapter);
            }
        }
        messagePanel.clearText();
        messagePanel.hide();

        return finished;
    }

    public void hideHeader() {
        header.onDismiss();
    }

    public void pauseHeader() {
        header.showExtraWordTip();
    }

    public void resumeHeader() {
        header.showHintTip();
    }

    public void reloadBackground() {
        app.game2.GameScreen stage = game.getGameScreen().getStage();
        if (GameData.isDarkModeOn) {
            // Dark mode scales the level's background to cover the screen relative to a 720x1280
            // reference, never below 1. Example: 1080x1920 gives 1.5 and 800x1280 gives about
            // 1.11. A null image keeps the current background.
            float ratio = getWidth() / 720;
            if (ratio < getHeight() / 1280) ratio = getHeight() / 1280;
            if (ratio < 1) ratio = 1;

            Image newBg = GameBackground.getBackgroundImage(stage.getMode(), stage.getChapter(),
                    stage.getLevel());
            if (newBg != null) {
                background.remove();
                background = newBg;
                background.setOrigin(Align.center);
                background.setScale(ratio);
                background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
                addActor(background);
                // toBack keeps the replacement behind every other actor, since addActor put it on
                // top.
                background.toBack();
            }
        } else {
            background.remove();
            background = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("youxibg")));
            background.setWidth(getWidth());
            background.setHeight(getHeight());
            background.setColor(Color.WHITE);
            addActor(background);
            background.toBack();
        }

        scoreBar.refreshColors();
        header.refreshTitleColor();
        levelBoard.applyTheme();
    }

    public abstract int getLevel();

    public void onResume() {

    }

    public void refreshHeader() {
        header.lockHelp();
    }

    public void onLevelWon() {
        header.onLevelEnd();
        levelBoard.finishLevel();
        GameData.incrementLevelComplete();

        HashMap<String, String> map = new HashMap<>();
        map.put("sub", "1");
        // The Firebase completion event is sent only during the first four days after install.
        if (AnalyticsEvents.daysSinceInstallCapped() < 4) {
            AnalyticsFacade.backend.logFirebaseEvent("level_complete_" + GameData.getLevelCompleteText(true), map);
        }
        // Each flag is set once, on the first win after 24, 72 and 168 hours since install
        // respectively; one win can set several.
        if (AnalyticsEvents.hoursSinceInstall() > 24) {
            if (!GameData.isUploadedAfInDays(1))
                GameData.setUploadedAfInDays(1);
        }
        if (AnalyticsEvents.hoursSinceInstall() > 72) {
            if (!GameData.isUploadedAfInDays(3))
                GameData.setUploadedAfInDays(3);
        }
        if (AnalyticsEvents.hoursSinceInstall() > 168) {
            if (!GameData.isUploadedAfInDays(7))
                GameData.setUploadedAfInDays(7);
        }
        // Within the first 168 hours an AppsFlyer event is sent whenever the milestone text is
        // non-empty.
        if (AnalyticsEvents.hoursSinceInstall() <= 168) {
            String milestone = GameData.getLevelCompleteMilestone();
            if (!milestone.isEmpty()) {
                AnalyticsFacade.backend.logAppsFlyerEvent("complete_level_" + milestone + "_in7d", map);
            }
        }
    }

    public Image getBackground() {
        return background;
    }

    public GameHud getHeader() {
        return header;
    }

    public SpeechBubble getMessage() {
        return messagePanel;
    }

    public void hideDimmer() {
        dimmer.setVisible(false);
    }

    public void onScore(int index) {
        scoreBar.resetCell(index);
        levelBoard.commitHint();
    }

    /**
     * Four 20-unit moves of 0.08 s each (0.32 s, net zero) end by hiding the bubble while a
     * parallel 0.35 s fade runs; Actions.after waits for both, then restores alpha to 1.
     */
    public void shakeMessage() {
        messagePanel.addAction(Actions.sequence(Actions.moveBy(20, 0, 0.08f),
                Actions.moveBy(-20, 0, 0.08f), Actions.moveBy(20, 0, 0.08f), Actions.moveBy(-20, 0,
                        0.08f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        messagePanel.setVisible(false);
                    }
                })
        ));

        messagePanel.addAction(Actions.alpha(0, 0.35f));
        messagePanel.addAction(Actions.after(Actions.run(new Runnable() {
            @Override
            public void run() {
                messagePanel.getColor().a = 1;
            }
        })));
    }

    public void showHint() {
        // The first unsolved index selects an entry from gridModel; if it is past the last entry
        // nothing happens.
        int hintIndex = scoreBar.firstUnsolvedIndex();
        header.hideHelpTip();
        int[][] cellDetails = gridModel.getEntries();
        if (hintIndex < cellDetails.length) {
            // A null colour from addHint means no hint animation is launched.
            Color useHint = levelBoard.addHint(cellDetails[hintIndex], hintIndex);

            if (useHint != null) {
                LetterTile2[][] arr = levelBoard.getCells();

                int[] cellVector = cellDetails[hintIndex];

                LetterTile2 chooseClick = arr[cellVector[0]][cellVector[1]];
                // Starts slightly inside the tile's label and is converted into this widget's
                // coordinates so the bottom group can animate from that point.
                Vector2 pos = new Vector2(chooseClick.getLabel().getX() + 5,
                        chooseClick.getLabel().getY() + 15);

                pos = chooseClick.localToAscendantCoordinates(this, pos);
                scoreBar.launchColorCell(hintIndex, useHint, pos);
            }
        }
    }

    public void startShimmer() {
        levelBoard.startShimmer();
    }

    public void onPlacement(int index) {
        // A false result restarts the idle count under the same gating as arrangeLevel, without
        // disabling input; a true result sets the -1 sentinel and clearActions cancels the timer.
        boolean placement = scoreBar.submitCell(index);
        app.game2.GameScreen stage = game.getGameScreen().getStage();
        if (!placement) {
            hintCounter = 0;
            int chapter = stage.getChapter();
            int level = stage.getLevel();
            if (getGame().getGameScreen().getStage().getMode() == GameMode.classic) {
                if (GameData.isTutorTestDone(1)) {
                    if (!GameData.isTutorialFinished(5)) {
                        scheduleHint(chapter, level);
                    }
                }
            } else {
                if (!GameData.isTutorialFinished(5)) {
                    scheduleHint(chapter, level);
                }
            }
        } else {
            hintCounter = -1;
            clearActions();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isInputLocked() {
        return inputLocked;
    }

    public void resetBoard() {
        header.getHelpButton().scheduleHintPulse();
    }
}
