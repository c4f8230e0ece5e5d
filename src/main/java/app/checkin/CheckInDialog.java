/*
 * Builds the daily check-in dialog: a dimmed background, a CalendarScreen and a DailyProgressPanel
 * stacked in the dialog root, with the panel's lock badge and the calendar's month arrows wired to
 * start or buy daily levels and keep the panel in sync. enter() and close() run timed scene2d
 * action sequences, and the shared `closing` flag together with MainMenuScreen.inputEnabled blocks
 * input until a delayed run action releases both. refreshState() either replays the date whose
 * level was just played (when ignoringInput is set) or resets to today and may jump to a month
 * with uncleared days. playAnimation() drives the reward overlay: it shows a spine animation on
 * rewardAnim, optionally adds particle effects and a continue button, and puts back the Gdx input
 * processor that tryCheckIn detached once the animation completes.
 */
package app.checkin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;

import app.calendar.CalendarScreen;
import app.calendar.DailyProgressPanel;
import app.calendar.PlayButton;
import app.calendar.SwipeStage;
import app.game.AnalyticsFacade;
import app.game.SpineAssets;
import app.screen.MainMenuScreen;
import app.storage.DailyPrefs;
import app.storage.GameData;
import app.storage.GameMode;
import app.ui.ParticleActor;
import asset.GameAssets;
import game.main.MainGame;
import skeleton.SkeletonActor;
import skeleton.SkeletonGroup;

import java.util.Calendar;

/**
 * 签到日历弹窗。
 * 持有 CalendarScreen + DailyProgressPanel，并协调二者；
 * 提供 enter/close 动画、领奖浮层与输入锁定等状态管理。
 */
public class CheckInDialog extends BaseDialog {

    private CalendarScreen calendar;
    private DailyProgressPanel panel;

    /** saved calendar position — restored on each enter() call. */
    private float savedX, savedY;
    /** saved progress panel position — grabbed at init, restored on each enter(). */
    private float panelSavedX, panelSavedY;

    /** calendar top offset */
    private float topOffset;

    /**
     * Date last launched from the lock badge, copied from the calendar selection on click.
     * refreshState() replays it, and selectLatestUnclaimedDate/updateClaimButtons compare the
     * calendar selection against it; a year of 0 means nothing has been launched yet.
     */
    private int selectedYear, selectedMonth, selectedDay;

    /**
     * Spine group built in initContent and reused by every playAnimation call and by the continue
     * button, which move it and swap its track 0 animation.
     */
    private SkeletonGroup rewardAnim;
    private Image dimBackground;
    private Image overlayImage;
    private PlayButton continueButton;
    /**
     * Input processor stashed by tryCheckIn before Gdx input is set to null; it is put back when a
     * reward animation completes, when date selection fails, or when playAnimation receives a null
     * key.
     */
    private InputProcessor savedInputProcessor;
    private ParticleActor fireworksEffect;

    /**
     * Built lazily in showCelebration and detached again by the continue button's click handler.
     */
    public ParticleActor lvEffect, huangEffect, lanEffect;
    public SkeletonActor yanhuaAnim;

    /** when set, refreshState() restores the last played date instead of resetting */
    private boolean ignoringInput = false;

    /**
     * Filled in showCelebration: four Y rows stepping down 150 from the top, e.g. uiScaleY 1280
     * gives 1280, 1130, 980, 830; edgePositions holds an X just left of the screen and one at 730.
     */
    float [] rowPositions = new float[4];
    float [] edgePositions = new float[2];

    /** guards against overlapping enter/close animations */
    boolean closing = false;

    /**
     * resetState() reads calendar and panel, so initContent() must already have built them by the
     * time it is called here.
     */
    public CheckInDialog(MainGame game) {
        super(game);
        root.setSize(game.getUiScale(), game.getUiScaleY());
        root.setName("2");
        root.setOrigin(Align.center);
        resetState();
    }

    /**
     * Builds the children, adds them to root in draw order (background first, so it sits behind),
     * and records where the calendar and the panel's content group rest so that enter() can put
     * them back after an animation has moved them.
     */
    @Override
    protected void initContent() {
        calendar = new CalendarScreen(game);

        // calendar hangs below the top offset
        topOffset = MainGame.uiScaleY - 100f - ((MainGame.uiScaleY - 1280f) * 20f / 134f + 20f);
        calendar.setY(topOffset - calendar.getHeight());

        // The panel and the calendar hold references to each other, so both must exist before the
        // listeners in addClickListeners are attached.
        panel = new DailyProgressPanel(game, calendar);
        calendar.setOwner(panel);

        rewardAnim = new SkeletonGroup(SpineAssets.skeletonRenderer,
                MainGame.getAssetManager().get("animation/daily/jiangbei.json", SkeletonData.class));
        // Scales with screen size from a 720x1280 base: at 720x1280 the position is (375, 643); at
        // a uiScale of 920, x grows by 138 to 513.
        rewardAnim.setPosition(
                360f + (MainGame.uiScale - 720f) * 138f / 200f + 15f,
                640f + (MainGame.uiScaleY - 1280f) * 94f / 134f + 3f);
        rewardAnim.getAnimationState().setAnimation(0, "3_jb_in", false);
        // Advances the freshly set animation by one second so the skeleton has a pose before it is
        // first drawn.
        rewardAnim.act(1f);

        // bg
        dimBackground = new Image(new NinePatch(
                GameAssets.gameAtlas.getRegion("tongyongbg"), 1, 1, 1, 1));
        dimBackground.setSize(game.getUiScale(), game.getUiScaleY());
        dimBackground.setColor(new Color(708466943));

        root.addActor(dimBackground);
        root.addActor(calendar);
        root.addActor(panel);
        addClickListeners();

        // Saved after the calendar and panel are laid out; enter() restores these values because
        // both the entrance and the close animations scale and move these actors.
        savedX = calendar.getX();
        savedY = calendar.getY();
        panelSavedX = panel.contentGroup.getX();
        panelSavedY = panel.contentGroup.getY();
    }

    private void addClickListeners() {
        panel.lockBadge.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Ignores any finger after the first, so multi-touch cannot fire a second click;
                // page swiping is switched off for the duration of the press.
                if (pointer > 0) return false;
                SwipeStage.swipeEnabled = false;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Day index of the date currently selected on the calendar; it keys both the
                // purchase record and the level start.
                int selectedDate = GameData.getDayIndex(calendar.selectedYear, calendar.selectedMonth, calendar.selectedDay);
                if (panel.gameContext != null) {
                    panel.gameContext.dismiss();
                    MainMenuScreen.inputEnabled = true;
                }
                // Remembered so that refreshState() can return to this exact date once the level
                // has been played.
                selectedYear = calendar.selectedYear;
                selectedMonth = calendar.selectedMonth;
                selectedDay = calendar.selectedDay;
                // No charge when the day was already bought or matches today's month and day;
                // otherwise it costs 50 coins.
                if (DailyPrefs.isDailyLevelBought(selectedDate)
                        || (selectedMonth == calendar.todayMonth && selectedDay == calendar.today)) {
                    game.startLevel(GameMode.daily, 1, selectedDate, calendar.selectedMonth, calendar.selectedDay);
                } else {
                    // locked
                    if (GameData.getCoinCount() >= 50) {
                        GameData.setCoinCount(GameData.getCoinCount() - 50);
                        game.startLevel(GameMode.daily, 1, selectedDate, calendar.selectedMonth, calendar.selectedDay);
                        DailyPrefs.setDailyLevelBought(selectedDate);
                        panel.lockBadge.updateLabel(selectedDate);
                    } else {
                        game.getMenuScreen().getStage().showNotEnoughCoins();
                    }
                }
                super.clicked(event, x, y);
            }
        });

        // Steps the calendar back one month. onDateChanged runs only when refreshDayCells reports
        // true, but the panel and the claim buttons are always refreshed for the newly shown
        // month.
        calendar.prevArrow.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return false;
                AnalyticsFacade.vibrateShort();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                calendar.getCalendar().add(Calendar.MONTH, -1);
                if (calendar.refreshDayCells(calendar.getCalendar())) {
                    calendar.onDateChanged(calendar.getCalendar());
                }
                panel.refreshForDate(false);
                updateClaimButtons();
                super.clicked(event, x, y);
            }
        });

        // Same flow as the previous-month arrow, stepping forward one month.
        calendar.nextArrow.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return false;
                AnalyticsFacade.vibrateShort();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                calendar.getCalendar().add(Calendar.MONTH, 1);
                if (calendar.refreshDayCells(calendar.getCalendar())) {
                    calendar.onDateChanged(calendar.getCalendar());
                }
                panel.refreshForDate(false);
                updateClaimButtons();
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Returns early when the calendar has a selection that is either in a different year or month
     * from the remembered launch date, or not yet cleared. It continues only when nothing is
     * selected, or when the remembered month is shown and its selection is cleared.
     */
    public void selectLatestUnclaimedDate() {
        if (calendar.selectedYear != 0
                && (selectedYear != calendar.selectedYear
                || selectedMonth != calendar.selectedMonth
                || !GameData.isLevelCleared(
                GameData.getDayIndex(calendar.selectedYear, calendar.selectedMonth, calendar.selectedDay),
                        0, GameMode.daily))) {
            return;
        }
        // Today shifted back one month; Calendar clamps the day, so 31 March becomes the last day
        // of February.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.MONTH, -1);
        // Showing the current month, or nothing played at all: if the previous month is not
        // cleared from day 1 through its last day, the calendar moves back to that month and
        // selects calendar1's date. Otherwise the badge is hidden and play is shown.
        if (calendar.selectedYear == 0 && selectedYear == 0
                || calendar.selectedMonth == calendar.todayMonth) {
            if (!isDateBlocked(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.getActualMaximum(Calendar.DAY_OF_MONTH))) {
                calendar.getCalendar().add(Calendar.MONTH, -1);
                calendar.selectedYear = calendar1.get(Calendar.YEAR);
                calendar.selectedMonth = calendar1.get(Calendar.MONTH);
                calendar.selectedDay = calendar1.get(Calendar.DAY_OF_MONTH);
                calendar.resetToToday();
                calendar.refresh();
                panel.refreshForDate(false);
            } else {
                panel.lockBadge.setVisible(false);
                panel.playButton.setVisible(true);
            }
        } else if (calendar1.get(Calendar.MONTH) - calendar.selectedMonth == 0) {
            if (!isDateBlocked(calendar.todayYear, calendar.todayMonth, calendar.today)) {
                calendar.getCalendar().add(Calendar.MONTH, 1);
                calendar.selectedYear = calendar.todayYear;
                calendar.selectedMonth = calendar.todayMonth;
                calendar.selectedDay = calendar.today;
                calendar.resetToToday();
                calendar.refresh();
                panel.refreshForDate(false);
            } else {
                panel.lockBadge.setVisible(false);
                panel.playButton.setVisible(true);
            }
        }
    }

    /**
     * True only when every day from 1 up to the given day is cleared. For example, with days 1 to
     * 3 cleared, day 3 walks down to day 1 and returns true; if day 2 is uncleared the walk stops
     * there and returns false. Each day's index is looked up, since days before the first-login year
     * have indexes that fall as the date advances.
     */
    private boolean isDateBlocked(int year, int month, int day) {
        int date = GameData.getDayIndex(year, month, day);
        // walk backwards from day while the days are cleared
        while (GameData.isLevelCleared(date, 0, GameMode.daily) && day > 1) {
            date = GameData.getDayIndex(year, month, --day);
        }
        return day <= 0 || GameData.isLevelCleared(date, 0, GameMode.daily);
    }

    /**
     * Only ever hides the badge and shows play; in every other case it leaves visibility as
     * panel.refreshForDate left it just before.
     */
    private void updateClaimButtons() {
        // nothing played yet, or the last played date is shown and cleared: hide badge, show play
        if (calendar.selectedYear == 0
                || selectedYear == calendar.selectedYear
                && selectedMonth == calendar.selectedMonth
                && GameData.isLevelCleared(
                GameData.getDayIndex(calendar.selectedYear, calendar.selectedMonth, calendar.selectedDay),
                0, GameMode.daily)) {
            panel.lockBadge.setVisible(false);
            panel.playButton.setVisible(true);
        }
    }

    // ==================== enter / close overrides ====================

    @Override
    public void onShow(Group container) {
        // Runs refreshState() after playGroupUpdate, so the badge and play visibility it forces
        // are the ones that end up showing.
        super.onShow(container);
        panel.playGroupUpdate();
        refreshState();

        // introShown is consumed here so the slide-in plays once per intro. Each nav item jumps
        // 40px left, waits 0.1s, then slides back; touch comes back when the play button label
        // finishes at 0.5s, which is the longest of these slides.
        if (SwipeStage.introShown) {
            SwipeStage.introShown = false;
            // block touches until the buttons have slid in
            panel.setTouchable(Touchable.disabled);

            // navbar items entrance
            panel.playGroup.addAction(Actions.sequence(
                    Actions.moveBy(-40, 0, 0), Actions.delay(0.1f),
                    Actions.moveBy(40, 0, 0.2f, Interpolation.pow2In)));
            panel.lockBadge.getButton().getIcon().addAction(Actions.sequence(
                    Actions.moveBy(-40, 0, 0), Actions.delay(0.1f),
                    Actions.moveBy(40, 0, 0.4f, Interpolation.pow2Out)));
            panel.lockBadge.getButton().getLabel().addAction(Actions.sequence(
                    Actions.moveBy(-40, 0, 0), Actions.delay(0.1f),
                    Actions.moveBy(40, 0, 0.4f, Interpolation.pow2Out)));
            panel.playButton.getLabel().addAction(Actions.sequence(
                    Actions.moveBy(-40, 0, 0), Actions.delay(0.1f),
                    Actions.moveBy(40, 0, 0.4f, Interpolation.pow2Out), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            panel.setTouchable(Touchable.enabled);
                        }
                    })));
        }
    }

    /**
     * Ignored while an enter or close animation is still running, because `closing` is held for
     * that whole time.
     */
    public void enter(Group container) {
        if (closing)
            return;
        panel.playGroupUpdate();
        refreshState();
        root.setX(0);
        container.addActor(root);
        root.toFront();

        // reset to clean start state so ongoing animations can be safely cleared
        dimBackground.clearActions();
        dimBackground.getColor().a = 1f;
        calendar.clearActions();
        calendar.getColor().a = 1f;
        calendar.setScale(1f);
        calendar.setPosition(savedX, savedY);
        panel.contentGroup.clearActions();
        panel.contentGroup.getColor().a = 1f;
        panel.contentGroup.setScale(1f);
        panel.contentGroup.setPosition(panelSavedX, panelSavedY);
        // Centers playGroup horizontally, e.g. uiScale 720 with a 300-wide group gives x = 210.
        panel.playGroup.setPosition(MainGame.uiScale/2f-panel.playGroup.getWidth()/2, panel.playGroup.getY());

        // Intro entrance: `closing` and the input locks stay set until the run action below
        // releases them, so no repeated enter or close can start in between.
        if (SwipeStage.introShown) {
            closing = true;
            SwipeStage.introShown = false;
            MainMenuScreen.inputEnabled = false;
            root.setTouchable(Touchable.disabled);

            dimBackground.getColor().a = 0.1f;
            dimBackground.addAction(Actions.alpha(1f, 0.4f));
            calendar.setOrigin(Align.center);
            calendar.setScale(0.1f);
            calendar.getColor().a = 0;
            // Starts at 0.1 scale with its left edge 0.6 of its own width plus 20 in from root's
            // right edge, raised by twice the top-inset ratio.
            calendar.setPosition(root.getWidth() - calendar.getWidth() * 0.6f - 20,
                    -10f + AnalyticsFacade.getTopInsetRatio()*2f);// starts at the right edge

            // After 0.1s the calendar appears, overshoots to 1.05 over 0.2s and settles to 1 over
            // about 0.367s, while it moves home in 0.2s; the whole entrance ends at about 0.667s.
            calendar.addAction(Actions.sequence(Actions.delay(0.1f),
                    Actions.alpha(1f),
                    Actions.parallel(
                            Actions.sequence(
                                    Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.pow2Out),
                                    Actions.scaleTo(1, 1, 0.36666667f, Interpolation.pow2)),
                            Actions.moveTo(savedX, savedY, 0.2f, Interpolation.pow2Out))));

            // progress panel — scale + position both stagger from center with delay
            panel.contentGroup.setOrigin(Align.center);
            // The scale origin is put at the bar background's Y, so the panel grows from that
            // height rather than from its middle.
            panel.contentGroup.setOriginY(panel.getBarBg().getY());
            panel.contentGroup.setScale(0.1f);
            panel.contentGroup.setPosition(root.getWidth() - panel.contentGroup.getWidth() * 0.6f - 20,
                    -210f + AnalyticsFacade.getTopInsetRatio()*2f); // starts at the right edge
            panel.contentGroup.getColor().a = 0;
            // Same pop as the calendar but starting 1/6s later, so it ends at about 0.733s.
            panel.contentGroup.addAction(Actions.sequence(Actions.delay(0.16666667f),
                    Actions.alpha(1f),
                    Actions.parallel(
                            Actions.sequence(
                                    Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.pow2Out),
                                    Actions.scaleTo(1, 1, 0.36666667f, Interpolation.pow2)),
                            Actions.moveTo(panelSavedX, panelSavedY, 0.2f, Interpolation.pow2Out))));

            // navbar items — slide in from left
            panel.playGroup.setX(-panel.playGroup.getWidth());
            // Waits about 0.467s, then slides in from off the left edge over 0.2s, ending near
            // 0.667s together with the calendar.
            panel.playGroup.addAction(Actions.sequence(Actions.delay(0.46666667f),
                    Actions.moveTo(MainGame.uiScale/2f-panel.playGroup.getWidth()/2, panel.playGroup.getY(), 0.2f, Interpolation.circleOut)));
            // re-enable input once the entrance finishes
            panel.playGroup.addAction(Actions.delay(1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    root.setTouchable(Touchable.enabled);
                    MainMenuScreen.inputEnabled = true;
                    closing = false;
                }
            })));
        }

    }

    /**
     * Mirror of the intro entrance: the background fades over about 0.267s; the calendar shrinks
     * and flies toward the right edge from 0.2s to about 0.533s; the panel does the same from
     * about 0.133s to 0.467s; and playGroup slides off to the left by 0.3s.
     */
    public void close() {
        if(closing)
            return;
        closing = true;

        root.setTouchable(Touchable.disabled);
        MainMenuScreen.inputEnabled = false;

        dimBackground.addAction(Actions.alpha(0, 0.26666668f));

        calendar.setOrigin(Align.center);
        calendar.addAction(Actions.sequence(Actions.delay(0.2f),
                Actions.parallel(Actions.scaleTo(0.1f, 0.1f, 0.33333334f, Interpolation.circleOut),
                        Actions.moveTo(root.getWidth() - calendar.getWidth() * 0.6f - 20,
                                -10f + AnalyticsFacade.getTopInsetRatio()*2f, 0.33333334f, Interpolation.circleOut)),
                Actions.alpha(0)));

        panel.contentGroup.setOrigin(Align.center);
        // Its Y target is 150 above the inset, whereas the entrance started it from -210.
        panel.contentGroup.addAction(Actions.sequence(Actions.delay(0.13333334f),
                Actions.parallel(Actions.scaleTo(0.1f, 0.1f, 0.33333334f, Interpolation.circleOut),
                        Actions.moveTo(root.getWidth() - panel.contentGroup.getWidth() * 0.6f - 20,
                                150f + AnalyticsFacade.getTopInsetRatio()*2f, 0.33333334f, Interpolation.circleOut)),
                Actions.alpha(0)));

        panel.playGroup.addAction(Actions.sequence(Actions.delay(0.1f),
                Actions.moveTo(-panel.playGroup.getWidth(), panel.playGroup.getY(), 0.2f, Interpolation.circleOut)));

        // The menu is told about the close and switched to classic mode at once, without waiting
        // for the animations.
        MainGame.getInstance().getMenuScreen().getStage().onDailyClosed();
        MainGame.getInstance().getMenuScreen().getStage().getPageContainer().selectMode(GameMode.classic);

        // dialog removal + flag release after remaining animations finish
        panel.playGroup.addAction(Actions.delay(1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                root.setTouchable(Touchable.enabled);
                MainMenuScreen.inputEnabled = true;
                root.remove();
                closing = false;
            }
        })));
    }

    // ==================== external API ====================

    public CalendarScreen getCalendar() { return calendar; }
    public DailyProgressPanel getPanel() { return panel; }
    public boolean isIgnoringInput() { return ignoringInput; }

    public void setIgnoringInput(boolean ignore) {
        ignoringInput = ignore;
    }

    /** A daily level was just cleared: the next show plays its date's clear animation. */
    public void setDailyCleared(boolean cleared) {
        // Sets the flag that makes the next refreshState() replay the remembered date through
        // tryCheckIn instead of resetting to today.
        setIgnoringInput(cleared);
    }

    /**
     * Selects today and refreshes the calendar and panel, then clears the replay flag so later
     * refreshes reset rather than replay. It ends with selectLatestUnclaimedDate, which may move
     * the view to an adjacent month.
     */
    public void resetState() {
        calendar.resetToToday();
        calendar.refresh();
        panel.refreshForDate(false);
        setIgnoringInput(false);
        selectLatestUnclaimedDate();
    }

    /**
     * Today's day index decides the state: uncleared turns on the badge animation and the menu's
     * daily prompts, cleared turns them off. The menu calls are skipped when no menu screen
     * exists, but the badge is still updated.
     */
    public void updateButtonVisibility() {
        if (!GameData.isLevelCleared(
                GameData.getDayIndex(calendar.todayYear, calendar.todayMonth, calendar.today),
                0, GameMode.daily)) {
            panel.lockBadge.showAnimation();
            if (game.getMenuScreen() != null) {
                game.getMenuScreen().getStage().getBottomBar().showDailyButton();
                game.getMenuScreen().getStage().getSwipeStage().getBoard().showDailyAnim();
            }
        } else {
            panel.lockBadge.hideAnimation();
            if (game.getMenuScreen() != null) {
                game.getMenuScreen().getStage().getBottomBar().hideDailyButton();
                game.getMenuScreen().getStage().getSwipeStage().getBoard().hideDailyAnim();
            }
        }
    }

    /**
     * The flag is not cleared on this path; resetState() clears it later, when tryCheckIn fails or
     * when the reward animation flow finishes.
     */
    private void refreshState() {
        if (isIgnoringInput()) {
            tryCheckIn(selectedYear, selectedMonth, selectedDay);
            panel.lockBadge.setVisible(true);
            panel.playButton.setVisible(false);
        } else {
            resetState();
            // When today's level is already cleared, the jump to a month with uncleared days is
            // tried again on top of the fresh state.
            if (GameData.isLevelCleared(
                    GameData.getDayIndex(calendar.todayYear, calendar.todayMonth, calendar.today),
                    0, GameMode.daily)) {
                selectLatestUnclaimedDate();
            }
        }
    }

    /**
     * A processor is only saved when one is set, so a second call made while input is already
     * detached keeps the earlier saved processor instead of overwriting it with null.
     */
    private void tryCheckIn(int year, int month, int day) {
        if (Gdx.input.getInputProcessor() != null) {
            savedInputProcessor = Gdx.input.getInputProcessor();
        }
        Gdx.input.setInputProcessor(null);
        // If the date cannot be selected, state is reset and input is restored here; on success
        // input stays detached until playAnimation or the continue button restores it.
        if (!calendar.selectDate(year, month, day)) {
            resetState();
            Gdx.input.setInputProcessor(savedInputProcessor);
        }
    }

    // ==================== overlay effects ====================

    public void showOverlay() {
        // Built once; scaled 2x about its center so that it reaches past the screen edges. Each
        // call re-adds it, which puts it on top of the menu stage.
        if (overlayImage == null) {
            overlayImage = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("beijingtu"), 1, 1, 1, 1));
            overlayImage.setColor(new Color(0, 0, 0, 0.6f));
            overlayImage.setSize(game.getUiScale(), game.getUiScaleY());
            overlayImage.setPosition(0, 0, Align.bottomLeft);
            overlayImage.setOrigin(Align.center);
            overlayImage.setScale(2f);
        }
        game.getMenuScreen().getStage().addActor(overlayImage);
    }

    private void showFireworks() {
        // The effect is started only once, when it is created; later calls just put the same actor
        // back at the top-left corner (0, uiScaleY) and re-add it.
        if (fireworksEffect == null) {
            fireworksEffect = new ParticleActor(MainGame.getAssetManager().get("animation/particle/daily/jinbeicaidai/cd", ParticleEffect.class));
            fireworksEffect.effect.start();
        }
        fireworksEffect.setPosition(0, MainGame.uiScaleY);
        game.getMenuScreen().getStage().addActor(fireworksEffect);
    }

    private void showContinueButton() {
        // Captured before the button is created, so the click listener below is attached exactly
        // once even though the button is re-added on every reward.
        boolean firstShow = continueButton == null;
        if (continueButton == null) {
            continueButton = new PlayButton("CONTINUE");
            // Example: at 720x1280 the button sits at (120, 260); at uiScaleY 2440 the Y term adds
            // 260, giving 520.
            continueButton.setPosition(
                    120 + (MainGame.uiScale - 720f) / 2f,
                    260 + (MainGame.uiScaleY - 1280f) * 260f / 1160f);
        }
        game.getMenuScreen().getStage().addActor(continueButton);
        continueButton.getColor().a = 0.6f;
        continueButton.setScale(0.7f);
        // Untouchable for the 0.15s pop from 0.6 alpha and 0.7 scale, so a tap cannot land before
        // the button is fully shown.
        continueButton.setTouchable(Touchable.disabled);
        continueButton.addAction(Actions.parallel(
                Actions.alpha(1f, 0.15f, Interpolation.pow2In),
                Actions.scaleTo(1, 1, 0.15f, Interpolation.pow2In),
                Actions.delay(0.15f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        continueButton.setTouchable(Touchable.enabled);
                    }
                }))));
        if (firstShow) continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                continueButton.setTouchable(Touchable.disabled);
                // Disables the button and all Gdx input so the exit animation cannot be
                // interrupted; the complete listener below hands input back.
                Gdx.input.setInputProcessor(null);
                continueButton.addAction(Actions.parallel(
                        Actions.alpha(0.6f, 0.15f, Interpolation.pow2In),
                        Actions.scaleTo(0.7f, 0.7f, 0.15f, Interpolation.pow2In),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                continueButton.remove();
                            }
                        })));
                // The exit animation replaces the looping show animation; its completion clears
                // the listener, resets state, and re-enables both menu input and the saved
                // processor.
                rewardAnim.getAnimationState().setAnimation(0, "3_jb_out_2", false);
                rewardAnim.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        rewardAnim.getAnimationState().clearListeners();
                        resetState();
                        MainMenuScreen.inputEnabled = true;
                        Gdx.input.setInputProcessor(savedInputProcessor);
                    }
                });
                Actor sc = game.getMenuScreen().getStage().getPageContainer();
                // After 0.27s the trophy flies to an offset from the panel's trophy button,
                // measured in the page container's position.
                rewardAnim.addAction(Actions.sequence(Actions.delay(0.27f),
                        Actions.moveTo(sc.getX() + panel.getTrophyButton().getX()+230f,
                                sc.getY() + panel.getTrophyButton().getY()-550f, 0.2f)));
                // At 0.5s the overlay and celebration actors are detached; they exist here because
                // this button only appears after "3_jb_in", and that key also runs showCelebration
                // and showFireworks. The trophy button then bounces to 1.2 and back.
                rewardAnim.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        overlayImage.remove();
                        fireworksEffect.remove();
                        yanhuaAnim.remove();
                        lvEffect.remove();
                        huangEffect.remove();
                        lanEffect.remove();
                        Actor target = panel.getTrophyButton();
                        target.setOrigin(Align.center);
                        target.addAction(Actions.sequence(
                                Actions.scaleTo(1.2f, 1.2f, 0.15f, Interpolation.pow2Out),
                                Actions.scaleTo(1f, 1f, 0.12f, Interpolation.pow2In)));
                    }
                })));
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Loads the spine asset before it is read from the asset manager, and builds every actor only
     * on the first call; each call adds all four to the stage.
     */
    private void showCelebration() {
        if (yanhuaAnim == null) {
            GameAssets.loadSpine("animation/yanhua.json", true);
            yanhuaAnim = new SkeletonActor(SpineAssets.skeletonRenderer,
                    MainGame.getAssetManager().get("animation/yanhua.json", SkeletonData.class));
            yanhuaAnim.playAnimation("animation", true);
            yanhuaAnim.setPosition(game.getUiScale() / 2f, game.getUiScaleY() - 600);

            lvEffect = new ParticleActor(MainGame.getAssetManager().get("animation/particle/lv", ParticleEffect.class));
            lvEffect.setPosition(game.getUiScale() / 2f, -10);
            huangEffect = new ParticleActor(MainGame.getAssetManager().get("animation/particle/huang", ParticleEffect.class));
            huangEffect.setPosition(game.getUiScale() / 2f, -10);
            lanEffect = new ParticleActor(MainGame.getAssetManager().get("animation/particle/lan", ParticleEffect.class));
            lanEffect.setPosition(game.getUiScale() / 2f, -10);

            for (int i = 0; i < 4; i++) {
                rowPositions[i] = game.getUiScaleY() - i * 150;
            }
            edgePositions[0] = -10;
            edgePositions[1] = 730;

            // Each particle loops forever through 0.7s moves between the screen edges and the
            // rows, with near-instant moveTo steps that drop it to y = 0 at a fixed x. Example:
            // lvEffect first moves to (-10, rowPositions[1]) and then snaps to (180, 0).
            lvEffect.addAction(Actions.forever(Actions.sequence(
                    Actions.moveTo(-10, rowPositions[1], 0.7f),
                    Actions.moveTo(180, 0, 0.001f),
                    Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[2], 0.7f),
                    Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[3], 0.7f),
                    Actions.moveTo(540, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[0], rowPositions[3], 0.7f),
                    Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[0], rowPositions[0], 0.7f),
                    Actions.moveTo(540, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[0], 0.7f),
                    Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[2], 0.7f),
                    Actions.moveTo(180, 0, 0.01f), Actions.delay(0.7f))));
            // Starts 0.5s after lvEffect and follows its own path, so the three streams do not
            // move together.
            huangEffect.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.moveTo(edgePositions[1], rowPositions[3], 0.7f),
                    Actions.moveTo(540, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[0], rowPositions[1], 0.7f),
                    Actions.moveTo(180, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[2], 0.7f),
                    Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[3], 0.7f),
                    Actions.moveTo(400, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[0], rowPositions[3], 0.7f),
                    Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[0], 0.7f),
                    Actions.moveTo(320, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[0], rowPositions[0], 0.7f),
                    Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[2], 0.7f),
                    Actions.moveTo(600, 0, 0.01f))));
            // Starts with a 0.8s offset; like huangEffect it has no trailing delay after its last
            // jump, so its loop is shorter than lvEffect's.
            lanEffect.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(0.8f),
                    Actions.moveTo(edgePositions[0], rowPositions[1], 0.7f),
                    Actions.moveTo(200, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[2], 0.7f),
                    Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[0], 0.7f),
                    Actions.moveTo(240, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[0], rowPositions[3], 0.7f),
                    Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[3], 0.7f),
                    Actions.moveTo(610, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[0], rowPositions[0], 0.7f),
                    Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                    Actions.moveTo(edgePositions[1], rowPositions[2], 0.7f),
                    Actions.moveTo(540, 0, 0.01f))));
        }
        game.getMenuScreen().getStage().addActor(yanhuaAnim);
        game.getMenuScreen().getStage().addActor(lvEffect);
        game.getMenuScreen().getStage().addActor(huangEffect);
        game.getMenuScreen().getStage().addActor(lanEffect);
    }

    /**
     * A null key means there is nothing to celebrate: state is reset and the processor detached by
     * tryCheckIn is restored.
     */
    public void playAnimation(String animKey) {
        if (animKey == null) {
            resetState();
            Gdx.input.setInputProcessor(savedInputProcessor);
            return;
        }
        showOverlay();
        // "3_jb_in" gets the celebration and fireworks, "2_jb" gets fireworks only, and "1_jb"
        // gets just the overlay.
        if (animKey.equals("3_jb_in")) showCelebration();
        if (animKey.equals("3_jb_in") || animKey.equals("2_jb")) showFireworks();

        // "1_jb" and "2_jb" play their "_2" variants, e.g. "2_jb" plays "2_jb_2"; "3_jb_in" keeps
        // its name, which the complete listener checks for.
        if (animKey.equals("1_jb") || animKey.equals("2_jb")) {
            animKey += "_2";
        }

        Actor sc = game.getMenuScreen().getStage().getPageContainer();
        // Runs alongside the nudge below: after about 2.267s the trophy flies toward the panel's
        // trophy button over about 0.233s.
        rewardAnim.addAction(Actions.sequence(Actions.delay(2.2666667f),
                Actions.moveTo(sc.getX() + panel.getTrophyButton().getX()+230f,
                        sc.getY() + panel.getTrophyButton().getY()-550f, 0.23333333f)));
        // Reset to the same spot as in initContent, because earlier rewards moved the group away
        // from it.
        rewardAnim.setX(360f + (MainGame.uiScale - 720f) * 138f / 200f + 15f);

        rewardAnim.setY(640f + (MainGame.uiScaleY - 1280f) * 94f / 134f + 3f);
        game.getMenuScreen().getStage().addActor(rewardAnim);
        rewardAnim.getAnimationState().setAnimation(0, animKey, false);
        // After 0.55s it shifts left and down in proportion to the extra screen size, e.g. by 15px
        // left and none down at 720x1280.
        rewardAnim.addAction(Actions.sequence(Actions.delay(0.55f),
                Actions.moveBy(
                        -(MainGame.uiScale - 720f) * 38f / 200f - 15f,
                        -(MainGame.uiScaleY - 1280f) * 40f / 134f, 0.25f)));
        rewardAnim.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Listeners are cleared first, so this handler runs only once and does not fire
                // again on each loop of the looping "3_jb_show".
                rewardAnim.getAnimationState().clearListeners();
                if (entry.getAnimation().getName().equals("3_jb_in")) {
                    rewardAnim.getAnimationState().setAnimation(0, "3_jb_show", true);
                    showContinueButton();
                    // After "3_jb_in" the trophy keeps looping and the menu stays locked until the
                    // continue button is clicked; every other key removes the overlay (plus
                    // fireworks for the 2_jb variants) and resets.
                    MainMenuScreen.inputEnabled = false;
                } else {
                    if (entry.getAnimation().getName().equals("2_jb") || entry.getAnimation().getName().equals("2_jb_2")) {
                        fireworksEffect.remove();
                    }
                    overlayImage.remove();
                    resetState();
                }
                // Gdx input is restored in both branches; after "3_jb_in", menu input stays off
                // until the continue button is clicked.
                Gdx.input.setInputProcessor(savedInputProcessor);
            }
        });
        // Advances the new animation by a small step right away, so its first pose is applied
        // before the next frame is drawn.
        rewardAnim.act(0.02f);
    }
}
