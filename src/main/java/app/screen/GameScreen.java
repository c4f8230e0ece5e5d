/*
 * Runs the in-game screen through one owned app.game2.GameScreen stage, which plays the levels.
 * This screen sits ahead of that stage in an InputMultiplexer, so its back-key handling runs
 * first, and it returns false so the stage still gets every event. A level starts in handleTap.
 * finishLevel clears the saved in-progress words and reports the result to the stage, and
 * nextLevel or checkDailyAvailability then chooses what comes next. When the window really changes
 * size, resize rebuilds the stage, reloads the same mode, chapter and level, and selects the
 * visible menu item again. The public static inputEnabled flag gates all key handling.
 */
package app.screen;

import app.game.ActorPositioner;
import app.game.AnalyticsEvents;
import app.game.AudioManager;
import app.daily.DailyLevelClear;
import app.daily.DoubleCoinDialog;
import app.daily.DoubleCoinDialog2;
import app.daily.VideoCoinDialog;
import app.calendar.CalendarScreen;
import app.popup.PopupLayer;
import app.storage.DailyPrefs;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.MasterProgress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import base.BaseScreen;
import config.GameConfig;
import game.main.MainGame;
import dialog.BaseWidget;

import java.util.Calendar;
import java.util.Iterator;

public class GameScreen extends BaseScreen implements InputProcessor {
    /**
     * resize disposes this stage and replaces it, so any reference taken before a resize points at
     * a disposed stage; fetch it again through getStage.
     */
    private app.game2.GameScreen stage;
    /**
     * While false, keyDown ignores every key; being static, one flag covers all instances.
     */
    public static boolean inputEnabled = true;

    private boolean canRunClassic() {
        // Finds the 14th existing classic level and checks whether it is cleared
        int chapter = 0;
        int level = 0;
        int found = 0;
        for (; chapter < 10; chapter++) {
            for (level = 0; level < 10; level++) {
                if (board.GameData.getEntry(chapter, level) != null) {
                    found++;
                    if (found >= 14) { break; }
                }
            }
            if (found >= 14) { break; }
        }
        // Both breaks skip the loop increments, so chapter and level still hold the 14th entry's
        // position; with every slot filled that is chapter 1, level 3 (ten in chapter 0, then four
        // more).
        return GameData.isLevelCleared(chapter, level, GameMode.classic);
    }

    private void selectItem(int index) {
        stage.getMenu().setSelectedItem(index);
    }

    private void openPauseDialog() {
        stage.openPauseDialog();
    }

    public void backToMenu() {
        // Nothing happens while ActorPositioner is locked, so a press during an animation does not
        // switch screens.
        if (ActorPositioner.isLocked()) { return; }
        getGame().showMenu();
        MainGame.isReady = false;
    }

    public void finishLevel(Boolean success) {
        // The stored in-progress words are cleared for the current mode so a later visit does not
        // resume this level, then progress is saved before the continue marker is cleared and the
        // stage gets the result.
        int chapter = getStage().getChapter();
        GameMode mode = getStage().getMode();
        if (mode == GameMode.classic) {
            GameData.setLevelFindWord(chapter, "");
            stage.getGame().finished = true;
            game.saveProgress(true);
        } else if (getStage().getMode() == GameMode.master) {
            MasterProgress.setMasterFindWords("");
            stage.getGame().finished = true;
            game.saveProgress(true);
        } else if (getStage().getMode() == GameMode.daily) {
            // Daily words are keyed by the day picked on the menu's calendar; with no calendar,
            // nothing daily is cleared or saved here.
            CalendarScreen calendar = getGame().getMenuScreen().getStage().getSection().getHud().getCalendar();
            if (calendar != null) {
                int dayIdx = GameData.getDayIndex(calendar.selectedYear, calendar.selectedMonth, calendar.selectedDay);
                String during = DailyPrefs.getLevelWord(dayIdx);
                if (!during.equals("")) {
                    String[] parts = during.split(",");
                    // The saved words are comma-separated, and the part count minus one counts as
                    // earlier finds, plus the active list; e.g. "cat,dog,sun" gives 3 parts, base
                    // 2, and with 4 active words the total is 6.
                    int base = parts.length - 1;
                    int total = base + game.getActiveList().size;
                    DailyLevelClear.todayWordCount = total;
                    DailyPrefs.addTotalWordCount(calendar.selectedYear, calendar.selectedMonth, total);
                }
                DailyPrefs.setLevelWord(dayIdx, "");
                game.saveProgress(true);
            }
        }

        GameData.setGameContinue("");
        stage.onLevelFinish(success);

        // Coin and hint analytics are logged only for a successful classic level whose number
        // equals the chapter's level count, i.e. the chapter's last level.
        if (success && getStage().getMode() == GameMode.classic && getStage().getLevel() == board.GameData.getCountById(chapter)) {
            AnalyticsEvents.logCoins(chapter);
            AnalyticsEvents.logHints(chapter);
        }
    }

    /**
     * After the chapter's last classic level the chapter-complete screen opens; otherwise the
     * stage loads the next level.
     */
    public void nextLevel() {
        if (stage.getMode() == GameMode.classic && stage.getLevel() >= board.GameData.getCountById(stage.getChapter())) {
            stage.getMenu().showChapterComplete();
        } else {
            stage.nextLevel();
        }
    }

    @Override
    public void dispose() {
        // The owned stage is disposed before the base screen's own cleanup.
        if (stage != null) { stage.dispose(); }
        super.dispose();
    }

    public app.game2.GameScreen getStage() {
        return stage;
    }

    public void createStage() {
        // The viewport's minimum world size is the game's UI scale, and the stage shares the
        // game's batch rather than owning one.
        stage = new app.game2.GameScreen(getGame(), new ExtendViewport(game.getUiScale(), game.getUiScaleY()), game.batch);
    }

    public void checkDailyAvailability() {
        GameMode currentMode = stage.getMode();
        if (currentMode == GameMode.daily) {
            CalendarScreen calendarScreen = new CalendarScreen(game);
            Calendar cal = calendarScreen.getCalendar();
            int actualMaximum = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Daily mode opens the daily view again only when the count of cleared days equals the
            // number of days in the calendar's month, e.g. 30 of 30. Any other count returns to
            // the menu screen.
            int cleared = GameData.countDailyCleared(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), actualMaximum);
            int expected = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (cleared == expected) {
                stage.getMenu().openDaily(GameMode.daily);
            } else {
                getGame().setScreen(getGame().getMenuScreen());
            }
        } else {
            Calendar today = Calendar.getInstance();
            int todayIdx = GameData.getDayIndex(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            boolean tutorialDone = GameData.isTutorialFinished(6);
            boolean canPlay = canRunClassic();
            boolean dailyCleared = GameData.isLevelCleared(todayIdx, 0, GameMode.daily);
            // Outside daily mode, the daily menu is shown once as a tip when today's daily is not
            // cleared, tutorial 6 is unfinished, canRunClassic passes and no tip day is stored;
            // storing today's index keeps this branch from firing again.
            if (!dailyCleared && !tutorialDone && canPlay && DailyPrefs.getDailyTips2OffsetDay() == 0) {
                stage.getMenu().showDailyMenu();
                DailyPrefs.setDailyTips2OffsetDay(todayIdx);
            } else if (!dailyCleared && (tutorialDone || DailyPrefs.getDailyTips2OffsetDay() > 0)) {
                // Later, the daily menu comes back only once clearCount reaches 3 and the stored
                // tip day is before today; otherwise play goes on to the next level.
                if (app.game2.GameScreen.clearCount < 3 || DailyPrefs.getDailyTips2OffsetDay() >= todayIdx) {
                    stage.nextLevel();
                } else {
                    stage.getMenu().showDailyMenu();
                    DailyPrefs.setDailyTips2OffsetDay(todayIdx);
                }
            } else {
                stage.nextLevel();
            }
        }
    }

    @Override
    public void hide() {
        // Dropping the input processor stops this screen and its stage from taking input while
        // hidden; show installs a fresh multiplexer.
        Gdx.input.setInputProcessor(null);
        AudioManager.stopMusic();
        super.hide();
    }

    public boolean handleTap(GameMode mode, int chapter, int level) {
        // Returns whether the level loaded; music is scheduled only on success, one second later
        // on the stage root.
        stage.start(mode, chapter, level);
        boolean loaded = stage.loadLevel(level);
        if (loaded) {
            stage.getRoot().addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Chapters cycle through four palettes, e.g. chapter 5 gives ((5-1)%4)+1 = 1.
                    // In dark mode, palettes 2 and 3 keep the day track and the others get the
                    // night track.
                    int palette = ((GameScreen.this.stage.getChapter() - 1) % 4) + 1;
                    boolean isDark = GameData.isDarkModeOn;
                    if (isDark) {
                        if (palette == 2 || palette == 3) {
                            AudioManager.playMusic("game_Bgm.ogg");
                        } else {
                            AudioManager.playMusic("bgm_night.ogg");
                        }
                    } else {
                        AudioManager.playMusic("game_Bgm.ogg");
                    }
                }
            })));
        }
        return loaded;
    }

    public void exitScreen() {
        // While GameConfig.exitLocked is set, the back key does not open the pause dialog.
        if (GameConfig.exitLocked) { return; }
        openPauseDialog();
    }

    /**
     * BACK and F1 each close at most one thing per press, in this order, before exiting.
     * Returning false lets the stage in the multiplexer see the key too.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (!inputEnabled) { return false; }
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.F1) {
            VideoCoinDialog firstDialog = (VideoCoinDialog) stage.findDialog(stage.getMenu().getFirstSlot(false));
            if (firstDialog != null) {
                firstDialog.fadeOut();
                return false;
            }
            VideoCoinDialog secondDialog = (VideoCoinDialog) stage.findDialog(stage.getMenu().getSecondSlot(false));
            if (secondDialog != null) {
                secondDialog.fadeOut();
                return false;
            }
            if (DoubleCoinDialog.getInstance() != null) {
                DoubleCoinDialog coinDialog = (DoubleCoinDialog) stage.findDialog(DoubleCoinDialog.getInstance());
                if (coinDialog != null) {
                    coinDialog.setVisible(true);
                    coinDialog.close();
                    return false;
                }
            }
            if (DoubleCoinDialog2.getInstance() != null) {
                DoubleCoinDialog2 coinDialog = (DoubleCoinDialog2) stage.findDialog(DoubleCoinDialog2.getInstance());
                if (coinDialog != null) {
                    coinDialog.setVisible(true);
                    coinDialog.close();
                    return false;
                }
            }
            PopupLayer popup = stage.getPopup();
            // With no popup, the screen exits unless ActorPositioner is locked; an open popup is
            // closed with a sound instead, even under a lock.
            if (popup == null && !ActorPositioner.isLocked()) {
                exitScreen();
            } else if (popup != null) {
                popup.close(false);
                AudioManager.playEffect(AudioManager.SoundEffect.close_window);
            }
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) { return false; }

    @Override
    public boolean keyUp(int keycode) { return false; }

    public GameScreen(MainGame game) {
        super(game);
        createStage();
        // The starting window size is recorded so resize can tell a real size change from a repeat
        // of the same size.
        screenHeight = Gdx.graphics.getHeight();
        screenWidth = Gdx.graphics.getWidth();
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) { return false; }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Each frame clears to the configured background colour, then acts and draws the stage.
        Gdx.gl.glClearColor(GameConfig.backgroundColor.r, GameConfig.backgroundColor.g, GameConfig.backgroundColor.b, GameConfig.backgroundColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();
        // Both music tracks go to volume 100 and the overlay is hidden when the stage reports
        // empty; otherwise both drop to 30 while the overlay shows.
        if (stage.isEmpty()) {
            AudioManager.playMusicWithVolume("game_Bgm.ogg", 100.0f);
            AudioManager.playMusicWithVolume("bgm_night.ogg", 100.0f);
            stage.hideOverlay();
        } else {
            AudioManager.playMusicWithVolume("game_Bgm.ogg", 30.0f);
            AudioManager.playMusicWithVolume("bgm_night.ogg", 30.0f);
            stage.showOverlay();
        }
    }

    private int screenHeight;
    private int screenWidth;

    @Override
    public void resize(int width, int height) {
        boolean sameSize = width == screenWidth && height == screenHeight;
        // This tests the incoming size, so a zero-size window is never stored.
        boolean valid = width - 10 > 0 && height - 10 > 0;
        if (valid && !sameSize) {
            screenWidth = width;
            screenHeight = height;
            // A stage with no game holds no level to restore, so it is only replaced and, if this
            // screen is current, given input.
            if (stage.getGame() == null) {
                stage.dispose();
                stage = new app.game2.GameScreen(getGame(), new ExtendViewport(game.getUiScale(), game.getUiScaleY()), game.batch);
                if (MainGame.getInstance().getScreen() == this) {
                    Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
                }
                return;
            }
            // Mode, chapter and level are read before the old stage is disposed, so the new stage
            // can load the same level.
            GameMode mode = stage.getMode();
            int chapter = stage.getChapter();
            int level = stage.getLevel();
            stage.getGame().resetBoard();

            // Remember the index of the visible menu item
            int activeMode = -1;
            Iterator<Actor> iter = stage.getMenu().getChildren().iterator();
            while (true) {
                if (!iter.hasNext()) {
                    break;
                }
                Actor actor = iter.next();
                if (actor.isVisible()) {
                    // Only the first visible child counts; every menu child must be a BaseWidget,
                    // or the cast throws ClassCastException.
                    activeMode = ((BaseWidget) actor).index;
                    break;
                }
            }

            stage.dispose();
            stage = new app.game2.GameScreen(getGame(), new ExtendViewport(game.getUiScale(), game.getUiScaleY()), game.batch);
            // If another screen is current, the new stage is built but gets no input, banner or
            // level.
            if (MainGame.getInstance().getScreen() != this) {
                return;
            }
            stage.showBackground();
            InputMultiplexer mux = new InputMultiplexer();
            mux.addProcessor(this);
            mux.addProcessor(stage);
            Gdx.input.setInputProcessor(mux);

            // Banner visibility follows the same rule as in show: hidden until tutor test 1 is
            // done, and hidden in daily mode unless MainGame.isMidTall.
            if (!GameData.isTutorTestDone(1) || (stage.getMode() == GameMode.daily && !MainGame.isMidTall)) {
                stage.hideBanner();
            } else {
                stage.showBanner();
            }

            stage.start(mode, chapter, level);
            stage.loadLevel(level);
            // Only an index above 10 is selected again; -1 (no visible child) and small indexes
            // are left alone.
            if (activeMode > 10) {
                selectItem(activeMode);
            }
        }
        // The viewport is updated on every call, including ignored sizes, with the camera centred.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public boolean scrolled(float amountX, float amountY) { return false; }

    @Override
    public void show() {
        // The menu screen is shown with refreshOnShow off, so its tutorial is skipped, and is run
        // 10 seconds ahead so actions shorter than that are finished. The flag is restored
        // afterwards.
        game.getMenuScreen().refreshOnShow = false;
        game.getMenuScreen().show();
        game.getMenuScreen().getStage().act(10.0f);
        game.getMenuScreen().refreshOnShow = true;
        stage.showBackground();
        InputMultiplexer mux = new InputMultiplexer();
        mux.addProcessor(this);
        mux.addProcessor(stage);
        Gdx.input.setInputProcessor(mux);
        // The banner stays hidden until tutor test 1 is done, and in daily mode unless the screen
        // is MainGame.isMidTall.
        if (!GameData.isTutorTestDone(1) || (stage.getMode() == GameMode.daily && !MainGame.isMidTall)) {
            stage.hideBanner();
        } else {
            stage.showBanner();
        }
        stage.getGame().getHeader().animateButtonsIn();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) { return false; }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) { return false; }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) { return false; }
}
