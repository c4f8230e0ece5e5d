package app.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.daily.DailyLevelClear;
import app.daily.DoubleCoinDialog;
import app.daily.LevelClearDialog;
import app.daily.LevelCompleteScreen;
import app.daily.MasterClearDialog;
import app.daily.RateDialog;
import app.daily.StartDailyChallengeDialog;
import app.daily.VideoCoinDialog;
import app.dictionary.DictionaryPage;
import app.dictionary.WordPage;
import app.game2.GameScreen;
import app.popup.FireworksDialog;
import app.storage.GameData;
import app.storage.GameMode;
import dialog.BaseWidget;
import game.main.MainGame;

/**
 * Holds the dialogs of the game stage: the level results (classic coins, chapter progress, master
 * and daily clear), the rate prompt, the video-coin dialogs, the daily challenge prompt and the
 * extra-word list. Each is built the first time it is needed and stays a child of this panel.
 */
public class GamePanel extends BaseWidget {
    private final GameScreen stage;
    private LevelClearDialog planDialog;
    private LevelCompleteScreen chapterDialog;
    private MasterClearDialog masterDialog;
    private DailyLevelClear dailyDialog;
    private RateDialog rateDialog;
    private StartDailyChallengeDialog dailyMenu;
    private DictionaryPage wordList;
    private WordPage wordPage;
    private VideoCoinDialog firstSlot;
    private VideoCoinDialog secondSlot;

    public GamePanel(MainGame game, GameScreen stage) {
        super(game, stage);
        this.stage = stage;
        setTouchable(Touchable.childrenOnly);
    }

    private void attach(Actor dialog) {
        if (dialog.getParent() != this) {
            addActor(dialog);
        }
    }

    /**
     * A won level opens its mode's result dialog; a lost one shows nothing.
     */
    public void showResult(boolean success, int level, GameMode mode) {
        if (!success) {
            return;
        }
        if (mode == GameMode.classic) {
            DoubleCoinDialog dialog = DoubleCoinDialog.obtain(game, stage);
            attach(dialog);
            dialog.open(true);
        } else if (mode == GameMode.master) {
            if (masterDialog == null) {
                masterDialog = new MasterClearDialog(game, stage);
            }
            attach(masterDialog);
            masterDialog.open(true);
        } else {
            openDaily(mode);
        }
    }

    /**
     * The chapter progress dialog; its NEXT button starts the next level.
     */
    public void showPlanComplete(GameMode mode) {
        if (planDialog == null) {
            planDialog = new LevelClearDialog(game, stage);
        }
        attach(planDialog);
        planDialog.open(true);
    }

    /**
     * The chapter-complete screen; its CONTINUE opens the next chapter, or the menu after the last.
     */
    public void showChapterComplete() {
        if (chapterDialog == null) {
            chapterDialog = new LevelCompleteScreen(game, stage);
        }
        attach(chapterDialog);
        chapterDialog.open(true);
    }

    public void openDaily(GameMode mode) {
        if (dailyDialog == null) {
            dailyDialog = new DailyLevelClear(game, stage);
        }
        attach(dailyDialog);
        dailyDialog.open(true);
    }

    /**
     * Asks the player to start today's daily challenge; closing it goes on to the next level.
     */
    public void showDailyMenu() {
        if (dailyMenu == null) {
            dailyMenu = new StartDailyChallengeDialog(game, stage, "cocosGroup/gameContinue.json", "animation/daily/jiangbei.json");
        }
        attach(dailyMenu);
        dailyMenu.open(true);
    }

    public void showRate() {
        if (rateDialog == null) {
            rateDialog = new RateDialog(game, stage);
        }
        attach(rateDialog);
        rateDialog.setFromGameScreen(true);
        rateDialog.open(true);
    }

    /**
     * After a result: the rate prompt at the set classic levels, else on to the next level.
     */
    public void continueLevel() {
        int level = stage.getLevel();
        if (stage.canAdvance(true) || stage.canAdvance(false)) {
            GameData.setRateShown(level);
            showRate();
        } else {
            game.getGameScreen().checkDailyAvailability();
        }
    }

    /**
     * The extra-word list.
     */
    public void open() {
        if (wordList == null) {
            wordList = new DictionaryPage(game, stage);
        }
        attach(wordList);
        wordList.open(true);
    }

    /**
     * The definitions of a level word, from a tap on its tile in the word list.
     */
    public void handleLetter(String word) {
        if (wordPage == null) {
            wordPage = new WordPage(game, stage);
        }
        attach(wordPage);
        wordPage.lookUp(word, true);
    }

    /**
     * Hides the result dialogs that have finished their exit.
     */
    public void refresh() {
        for (Actor actor : getChildren()) {
            if (actor instanceof FireworksDialog && actor.isVisible()) {
                ((FireworksDialog) actor).hide();
            }
        }
    }

    /**
     * Opens again, without animation, the dialog that was shown before the stage was rebuilt.
     */
    public void setSelectedItem(int index) {
        if (index == 11) {
            showChapterComplete();
        } else if (index == 12) {
            showPlanComplete(stage.getMode());
        } else if (index == 13 || index == 14 || index == 17) {
            showResult(true, stage.getLevel(), stage.getMode());
        } else if (index == 20) {
            showRate();
        }
    }

    public VideoCoinDialog getFirstSlot(boolean create) {
        if (firstSlot == null && create) {
            firstSlot = new VideoCoinDialog(game, stage);
            attach(firstSlot);
        }
        return firstSlot;
    }

    public VideoCoinDialog getSecondSlot(boolean create) {
        if (secondSlot == null && create) {
            secondSlot = new VideoCoinDialog(game, stage);
            secondSlot.setRewardable(false);
            attach(secondSlot);
        }
        return secondSlot;
    }

    public boolean isPanelOpen() {
        for (Actor actor : getChildren()) {
            if (actor.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new level starts with every dialog hidden.
     */
    public void clearPanel() {
        for (Actor actor : getChildren()) {
            actor.setVisible(false);
        }
    }

    public void resetPanel() {
        clearPanel();
    }

    public void dispose() {
        clearChildren();
    }
}
