/*
 * Widget holding the level board (LevelSelectScreen) and the calendar controller (CheckInDialog),
 * and switching between them in setMode. Its touch listener marks a drag once the finger moves
 * more than 30 units, mostly vertically. act then samples the board table's position into
 * VelocityTracker each frame, keeping the main screen's swipe locked while the vertical speed
 * exceeds 300 units per second and unlocking it otherwise. The four controller getters all return
 * the same CheckInDialog.
 */
package app.calendar;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.checkin.CheckInDialog;
import app.checkin.LevelSelectScreen;
import app.storage.GameData;
import app.storage.GameMode;
import dialog.BaseWidget;
import game.main.MainGame;
import ui.touch.ThresholdClickListener;

public class SwipeStage extends BaseWidget {
  /**
   * Static, so it is shared across instances and reset to false by each new SwipeStage.
   */
  public static boolean introShown;

  private LevelSelectScreen board;
  private CheckInDialog boardController;


  private GameMode mode;
  private final VelocityTracker velocity = new VelocityTracker();
  private boolean dragging = false;
  /**
   * Static and shared. Whatever turns it off, onRelease turns it back on, so a disable lasts only
   * until the current touch is released.
   */
  public static boolean swipeEnabled = true;
  public SwipeStage(MainGame game) {
    super(game);

    init();
    addSwipeListener();
    introShown = false;
  }


  private void init() {
    board = new LevelSelectScreen(game);
    boardController = new CheckInDialog(game);
    // The levels are built before either page's onShow gets this stage.
    board.rebuildLevels();
    boardController.onShow(this);
    board.onShow(this);
  }



  private void addSwipeListener() {
    addListener(new ThresholdClickListener() {
      private float offset = 0f;



      @Override
      public void onRelease() {
        super.onRelease();
        if (dragged) {
          // offset is only reset to 0 here; clampOffset caps any value at the screen width, e.g.
          // with a width of 720 a dx of 900 gives 720 and -50 stays -50.
          clampOffset(0);
          dragged = false;
        }
        if (!swipeEnabled) {
          swipeEnabled = true;
        }
      }

      public void clampOffset(float dx) {
        if (Math.abs(dx) > game.getUiScale()) {
          // 限制到屏幕宽度
          if (dx > 0) {
            offset = game.getUiScale();
          } else {
            offset = -game.getUiScale();
          }

        } else {
          offset = dx;
        }



      }

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Each new touch clears the drag flag, unlocks swiping and restarts the tracker from the
        // table's current x and negated y, so no samples from an earlier gesture remain.
        dragging = false;
        game.getMenuScreen().getMainScreen().unlockSwipe();
        velocity.start(board.getTable().getX(), -board.getTable().getY(), System.nanoTime());
        return super.touchDown(event, x, y, pointer, button);
      }

      @Override
      public void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
        if (!swipeEnabled) {
          return;
        }
        // Drags are ignored while the board's root actor is shifted horizontally.
        if (board.getRootActor().getX() != 0f) {

          return;
        }

        // Vertical movement must beat horizontal movement and exceed 30 units: a move of (10, 40)
        // sets dragging, and (10, 25) does not.
        if (Math.abs(y - pressY) > Math.abs(x - pressX) && Math.abs(y - pressY) > 30) {
          dragging = true;
        }


      }

    });
  }




  @Override
  public void act(float delta) {
    super.act(delta);

    // Runs every frame, before the drag sampling.
    board.stopScrollIfMoved(delta);


    if (dragging) {
      velocity.addSample(board.getTable().getX(), -board.getTable().getY(), System.nanoTime());
      // Once the speed falls to 300 or below, dragging ends and swiping unlocks, so a slowing
      // scroll hands control back without a new touch.
      if (Math.abs(velocity.getVelocity()) > 300) {
        game.getMenuScreen().getMainScreen().lockSwipe();
      } else {
        dragging = false;
        game.getMenuScreen().getMainScreen().unlockSwipe();
      }

    }
  }



  /**
   * Only classic mode activates a card; other modes do nothing here.
   */
  public void setLevel(int level, GameMode mode) {
    if (mode == GameMode.classic) {
      board.activateCard(level);
    }
  }

  public LevelSelectScreen getBoard() {
    return board;
  }

  public CheckInDialog getBoardController() {
    return boardController;
  }

  public CheckInDialog getCalendarPanel() {
    return boardController;
  }

  public CheckInDialog getCalendarView() {
    return boardController;
  }

  public CheckInDialog getHud() {
    return boardController;
  }

  /** Records the mode while the other page animates out above the board. */
  public void selectMode(GameMode mode) {
    this.mode = mode;
  }

  public void setBoardState(int level, boolean[] levelResult) {
    this.board.setLevelResult(level, levelResult);

  }

  public void setMode(GameMode mode, boolean animate) {
    // isLoaded is cleared on every switch. In classic with animate false the cards reset and the
    // entrance plays from the first locked chapter. In daily the master button hides, the
    // controller enters, and a pending tip is tried after 11/15 s. Both branches record where the
    // player last was.
    MainGame.isLoaded = false;
    this.mode = mode;
        if (mode == GameMode.classic) {
          board.onShow(this);
          if (!animate) {
            board.resetCards();
            board.playEntranceAnimation(GameData.findFirstLockedChapter(mode));
          }

          GameData.setLastQuitLocation("main");
        } else if (mode == GameMode.daily) {
          board.hideMasterButton();
          boardController.enter(this);
          boardController.getCalendar().addAction(Actions.delay(11 / 15f, Actions.run(new Runnable() {
            @Override
            public void run() {
              boardController.getCalendar().tryShowPendingTip();
            }
          })));
          GameData.setLastQuitLocation("Daily");
        }



  }

  /**
   * A null array, or any mode but classic, leaves the board unchanged.
   */
  public void applyLevels(GameMode mode, int[] levels) {
    if (levels != null) {
      if (mode == GameMode.classic) {
        board.updateLevelStates(levels);
      }

    }
  }



  /**
   * Keeps the last 10 movement deltas and frame times in ring buffers, and turns the vertical ones
   * into a speed in units per second.
   */
  public static class VelocityTracker {
    // 保存最近的移动向量（dx, dy）
    float lastX, lastY;
    float deltaX, deltaY;

    long lastTime;
    int windowSize = 10;

    float[] xSamples = new float[windowSize];
    float[] ySamples = new float[windowSize];
    long[] timeSamples = new long[windowSize];

    int sampleCount = 0;

    private float averageAbs(float[] arr, int count) {
      int actual = Math.min(windowSize, count);
      float sum = 0;
      for (int i = 0; i < actual; i++) {
        sum += Math.abs(arr[i]);
      }
      return sum / actual;
    }

    private long averageTime(long[] arr, int count) {
      int actual = Math.min(windowSize, count);
      long sum = 0;
      for (int i = 0; i < actual; i++) {
        sum += arr[i];
      }
      return actual == 0 ? 0 : sum / actual;
    }

    /**
     * Mean absolute y delta divided by mean frame time in seconds. For example, deltas of 5 every
     * 16 ms give 5 / 0.016 = 312.5, above the 300 lock threshold. With no samples the mean time is
     * 0, so the result is 0.
     */
    public float getVelocity() {
      float avgDist = averageAbs(ySamples, sampleCount);
      float totalTime = averageTime(timeSamples, sampleCount) / 1e9f;
      if (totalTime == 0) return 0;
      return avgDist / totalTime;
    }

    /**
     * Clears all buffers and the count, so a new gesture's average never mixes in old samples.
     */
    public void start(float startX, float startY, long t) {
      lastX = startX;
      lastY = startY;
      deltaX = deltaY = 0;
      sampleCount = 0;

      for (int i = 0; i < windowSize; i++) {
        xSamples[i] = ySamples[i] = 0;
        timeSamples[i] = 0;
      }
      lastTime = t;
    }

    public void addSample(float x, float y, long t) {
      deltaX = x - lastX;
      deltaY = y - lastY;
      lastX = x;
      lastY = y;
      long dt = t - lastTime;

      lastTime = t;


      // The index wraps with modulo 10, so from the eleventh sample on the oldest entry is
      // overwritten, while sampleCount keeps growing and the averages stay capped at 10 entries.
      int index = sampleCount % windowSize;
      xSamples[index] = deltaX;
      ySamples[index] = deltaY;
      timeSamples[index] = dt;

      sampleCount++;
    }

  }
}
