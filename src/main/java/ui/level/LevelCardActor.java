package ui.level;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.AudioManager;
import app.screen.MainMenuScreen;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.MasterProgress;
import game.main.MainGame;
import ui.touch.HitClickListener;

/**
 * A chapter card on the level map. It keeps the chapter's state (locked, current, completed),
 * reads it from the saved progress, and on a tap starts the chapter's next level or, while
 * locked, shows the lock dialog. Subclasses draw the states and the entrance and unlock animations.
 */
public class LevelCardActor extends Group {
    public static final int STATE_LOCKED = 0;
    public static final int STATE_CURRENT = 1;
    public static final int STATE_COMPLETED = 2;

    protected final MainGame game;
    protected final GameMode gameMode;
    /** 1-based chapter number; -1 for the master card. */
    protected final int chapter;
    /** Holds the icon; pressed and entrance scales apply to it. */
    protected final Group content = new Group();
    protected boolean completed;
    protected boolean unlocked;
    /** Set for a card that was just unlocked; its next startAnim plays the lock opening. */
    protected boolean justUnlocked;
    public int state = STATE_LOCKED;
    private int entranceIndex;

    public LevelCardActor(MainGame game, GameMode gameMode, int chapter) {
        this.game = game;
        this.gameMode = gameMode;
        this.chapter = chapter;
        setName("chapter" + chapter);
        init();
        addListener(new HitClickListener() {
            @Override
            public void reset(Event event) {
                super.reset(event);
                content.setScale(1);
            }

            @Override
            public void onPress() {
                if (!completed) {
                    content.setScale(7f / 6f);
                }
            }

            @Override
            public void onRelease() {
                if (!dragged) {
                    if (unlocked) {
                        cleanup();
                        openChapter(chapter);
                    } else {
                        getGame().getMenuScreen().getStage().showLockDialog(gameMode, chapter);
                        AudioManager.playEffect(AudioManager.SoundEffect.lockLevel);
                    }
                }
                content.setScale(1);
            }
        });
    }

    public MainGame getGame() {
        return game;
    }

    public int getMapNumber() {
        return chapter;
    }

    /** Builds the card's actors; subclasses add theirs after calling this. */
    protected void init() {
    }

    /** Reads the chapter's state from the saved progress and shows it. */
    public void refreshState() {
        if (gameMode == GameMode.master) {
            if (GameData.isChapterCleared(board.GameData.getMapCount(), GameMode.classic) || MasterProgress.hasMasterProgress()) {
                showUnlocked();
            }
            return;
        }
        if (GameData.isChapterCleared(chapter, gameMode)) {
            showCompleted();
        } else if (GameData.isChapterUnlocked(chapter, gameMode)) {
            showUnlocked();
        }
        int total = board.GameData.getPlanCount(gameMode, chapter);
        if (total > 0) {
            int cleared = 0;
            for (int i = 1; i <= total; i++) {
                if (GameData.isLevelCleared(chapter, i, gameMode)) {
                    cleared++;
                }
            }
            setProgress(cleared, total);
        }
    }

    /** Marks the card as the chapter to play next. */
    public void markCurrent() {
        showUnlocked();
        refreshState();
    }

    public void setNewlyUnlocked(boolean newlyUnlocked) {
        this.justUnlocked = newlyUnlocked;
    }

    /** Plays the entrance animation, delayed by the card's place on the map. */
    public void setEntranceIndex(int index) {
        startAnim(index);
    }

    public void startAnim(int index) {
        this.entranceIndex = index;
    }

    protected void onEntryFinished() {
    }

    public void showCompleted() {
        completed = true;
        unlocked = true;
        state = STATE_COMPLETED;
    }

    public void showUnlocked() {
        unlocked = true;
        if (!completed) {
            state = STATE_CURRENT;
        }
    }

    /** Brings a card that became playable to the player's notice. */
    public void highlight() {
        showUnlocked();
    }

    public void setProgress(int completed, int total) {
    }

    /** Clears running animations and shows the saved state again. */
    public void reset() {
        content.clearActions();
        content.setScale(1);
        refreshState();
    }

    /** Removes helpers such as the tutorial pointer before the card is left. */
    protected void cleanup() {
    }

    /** Ends an unlock animation: the menu takes input again. */
    public void finishUnlock() {
        Screen screen = game.getScreen();
        if (screen instanceof MainMenuScreen) {
            ((MainMenuScreen) screen).setupInput();
        }
    }

    public void showGuide() {
        startTutorial();
    }

    public void startTutorial() {
    }

    /**
     * Starts the next uncleared level of an unlocked chapter. A chapter just unlocked while its
     * card is on the menu first plays its lock opening there.
     */
    protected void openChapter(int target) {
        if (target != chapter && getStage() != null) {
            LevelCardActor card = getStage().getRoot().findActor("chapter" + target);
            if (card != null) {
                card.setNewlyUnlocked(true);
                card.refreshState();
                card.startAnim(0);
                return;
            }
        }
        int total = board.GameData.getPlanCount(gameMode, target);
        int level = 1;
        for (int i = 1; i <= total; i++) {
            if (!GameData.isLevelCleared(target, i, gameMode)) {
                level = i;
                break;
            }
        }
        game.startGame(gameMode, target, level);
    }
}
