package app.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.calendar.HeaderBar;
import app.calendar.LevelDailyPanel;
import app.calendar.SwipeStage;
import app.checkin.LevelSelectScreen;
import app.daily.ExitConfirmDialog;
import app.daily.VideoCoinDialog;
import app.dialog.ChapterLockedDialog;
import app.dialog.HelpScreen;
import app.dialog.SettingsPopup;
import app.level.hint.CoinCounter;
import app.popup.BannerStage;
import app.popup.PopupLayer;
import app.storage.GameData;
import app.storage.GameMode;
import game.main.MainGame;

/**
 * The main menu's stage: the header bar with the coin counter, the swipe area holding the level
 * map and the daily calendar, and the Levels/Daily tab bar. It switches between the two modes and
 * opens the menu's popups (settings, chapter lock, coins, exit, help).
 */
public class LevelSource extends BannerStage {
    private final MainGame game;
    private final HeaderBar header;
    private final SwipeStage swipeStage;
    private final LevelDailyPanel tabBar;
    private final CoinCounter coinCounter;
    private GameMode mode = GameMode.classic;
    /** Set by the swipe area while the map scrolls fast, cleared on the next press. */
    private boolean swipeLocked;
    /** Which classic chapters were cleared when the menu last showed; index is the chapter. */
    private boolean[] clearedChapters;

    private SettingsPopup settingsPopup;
    private ChapterLockedDialog lockDialog;
    private VideoCoinDialog videoCoinDialog;
    private ExitConfirmDialog exitDialog;
    private HelpScreen helpScreen;

    public LevelSource(MainGame game, Viewport viewport, Batch batch) {
        super(game, viewport, batch);
        this.game = game;
        swipeStage = new SwipeStage(game);
        swipeStage.setSize(game.getUiScale(), game.getUiScaleY());
        header = new HeaderBar(game);
        coinCounter = new CoinCounter(game);
        coinCounter.setY(header.getY() + header.getHeight() - 88 + (68 - coinCounter.getHeight()) / 2);
        coinCounter.alignToRight();
        coinCounter.getAddButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showVideoCoins();
            }
        });
        tabBar = new LevelDailyPanel(game);
        // The daily page's trophy button (the medal room) takes the header's side slot.
        header.attachSideButton(swipeStage.getBoardController().getPanel().getTrophyButton());
        addActor(swipeStage);
        addActor(header);
        addActor(coinCounter);
        addActor(tabBar);
        clearedChapters = readClearedChapters();
    }

    private static boolean[] readClearedChapters() {
        int count = board.GameData.getMapCount();
        boolean[] cleared = new boolean[count + 1];
        for (int i = 1; i <= count; i++) {
            cleared[i] = GameData.isChapterCleared(i, GameMode.classic);
        }
        return cleared;
    }

    /**
     * Called on the way back from a level: rebuilds the map, and a chapter cleared since the last
     * show gets its unlock animation (the line to the next card, then the next card's lock).
     */
    public void show() {
        refreshPanels();
        boolean[] now = readClearedChapters();
        int count = now.length - 1;
        for (int i = 1; i <= count; i++) {
            if (now[i] && (i >= clearedChapters.length || !clearedChapters[i])) {
                boolean[] lines = new boolean[4];
                if (i < count) {
                    // Same direction rule as the card's own line to its successor.
                    lines[(i / 4) % 2 == 0 ? (i % 4 == 0 ? 0 : 1) : (i % 4 == 0 ? 2 : 3)] = true;
                } else {
                    swipeStage.getBoard().getBonusCard().requestUnlock();
                }
                swipeStage.setBoardState(i, lines);
            }
        }
        clearedChapters = now;
        if (mode == GameMode.daily) {
            // MainGame.showMenu calls this before the menu screen is set: the daily page's check-in
            // keeps the input processor it finds, so it enters once the menu's input is in place.
            Gdx.app.postRunnable(() -> swipeStage.getBoardController().enter(swipeStage));
        }
    }

    public void refreshPanels() {
        LevelSelectScreen map = swipeStage.getBoard();
        map.rebuildLevels();
        map.getBonusCard().refreshState();
        map.updateNextLevel();
        map.updateZOrder();
        refreshCoins();
    }

    public void reloadPanels(boolean animate) {
        refreshPanels();
    }

    public void playEntrance() {
        LevelSelectScreen map = swipeStage.getBoard();
        swipeStage.getBoardController().updateButtonVisibility();
        header.animateIn();
        tabBar.playEntryAnimation();
        if (mode == GameMode.classic) {
            map.playEntrance();
            map.playEntranceAnimation(GameData.findFirstLockedChapter(GameMode.classic));
            // With the help popup open, the scroll (and the first card's guide) waits for closeHelp.
            if (getPopup() == null) {
                map.scrollToCurrentLevel();
            }
        }
    }

    /** The calendar's pending tip, when the daily page is open. */
    public void showTutorial() {
        if (mode == GameMode.daily) {
            swipeStage.getBoardController().getCalendar().tryShowPendingTip();
        }
    }

    /** Switches the page shown; classic goes back the way the header's back button does. */
    public void setMode(GameMode newMode) {
        if (newMode == mode) {
            return;
        }
        if (newMode == GameMode.classic) {
            header.leaveScreen();
            return;
        }
        mode = newMode;
        header.setTitleForMode(newMode);
        swipeStage.setMode(newMode, false);
        tabBar.setMode(newMode, true);
    }

    public void openMode(GameMode newMode) {
        setMode(newMode);
    }

    /** The calendar has started closing: the menu is back on the level map. */
    public void onDailyClosed() {
        mode = GameMode.classic;
        header.setTitleForMode(GameMode.classic);
        tabBar.setMode(GameMode.classic, true);
    }

    public GameMode getMode() {
        return mode;
    }

    /** True while a transition keeps the menu from taking touches. */
    public boolean isBusy() {
        return getRoot().getTouchable() == Touchable.disabled;
    }

    /** The popup on top, or null. */
    private <T extends PopupLayer> T openPopup(T popup) {
        addActor(popup);
        popup.toFront();
        popup.open(true);
        return popup;
    }

    public void openSettings() {
        if (settingsPopup == null) {
            settingsPopup = new SettingsPopup(game, this);
        }
        openPopup(settingsPopup);
    }

    public void showLockDialog(GameMode gameMode, int chapter) {
        if (lockDialog == null) {
            lockDialog = new ChapterLockedDialog(game, this);
        }
        lockDialog.setChapterIcon(gameMode, chapter);
        openPopup(lockDialog);
    }

    public void showVideoCoins() {
        if (videoCoinDialog == null) {
            videoCoinDialog = new VideoCoinDialog(game, this);
        }
        openPopup(videoCoinDialog);
    }

    public void showNotEnoughCoins() {
        showVideoCoins();
    }

    /** Back key on the level map: EXIT leaves the app, CONTINUE stays. */
    public void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitConfirmDialog(game, this) {
                @Override
                public void selectOption(int option) {
                    if (option == 2) {
                        close(false);
                        Gdx.app.exit();
                    } else {
                        super.selectOption(option);
                    }
                }
            };
        }
        openPopup(exitDialog);
    }

    /** First show for a new user: how to play. */
    public void showWelcome() {
        if (helpScreen == null) {
            helpScreen = new HelpScreen(game, this);
        }
        openPopup(helpScreen);
    }

    public void closeHelp() {
        if (helpScreen != null) {
            helpScreen.remove();
            swipeStage.getBoard().scrollToCurrentLevel();
        }
    }

    /** Master mode became available: the map's button and card show it. */
    public void refreshBadge() {
        swipeStage.getBoard().showMasterMode();
    }

    public void lockSwipe() {
        swipeLocked = true;
    }

    public void unlockSwipe() {
        swipeLocked = false;
    }

    public void refreshCoins() {
        coinCounter.getCoinLabel().setText(GameData.getCoinCount() + "");
    }

    public CoinCounter getCoinCounter() {
        return coinCounter;
    }

    public CoinCounter getCoinHud() {
        return coinCounter;
    }

    public HeaderBar getHeader() {
        return header;
    }

    public LevelDailyPanel getBottomBar() {
        return tabBar;
    }

    public SwipeStage getSwipeStage() {
        return swipeStage;
    }

    public SwipeStage getSection() {
        return swipeStage;
    }

    public SwipeStage getPageContainer() {
        return swipeStage;
    }

    public SwipeStage getDailyPage() {
        return swipeStage;
    }

    public SwipeStage getDailyPanel() {
        return swipeStage;
    }
}
