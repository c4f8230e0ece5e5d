/*
 * Shows the summary card after a daily level: time taken, words found today and the month's word
 * total, read from DailyPrefs and the static todayWordCount. The constructor loads the layout and
 * Spine assets, then init swaps the layout's placeholder actors for styled labels and a CONTINUE
 * button. open resets the counters, schedules their roll-up, clears the stored daily time, marks
 * the calendar day cleared and runs playEntrance. playEntrance staggers fades and slides and
 * enables the button at 1.1 s. CONTINUE may show an interstitial first; close slides the card off
 * and returns to the menu.
 */
package app.daily;

import app.calendar.CalendarScreen;
import app.game.AnalyticsFacade;
import app.game.SpineAssets;
import app.game2.GameScreen;
import app.label.NumberLabel;
import app.level.hint.CoinCounter;
import app.popup.FireworksDialog;
import app.storage.DailyPrefs;
import app.storage.GameData;
import app.ui.PressableButton;
import asset.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import game.main.MainGame;
import skeleton.SkeletonGroup;
import ui.touch.HitClickListener;

/**
 * Daily level clear summary popup.
 *
 * <p>Shown after a daily-challenge level is cleared. Displays:</p>
 * <ul>
 *   <li>Time taken (animated rolling counter)</li>
 *   <li>Number of words found today</li>
 *   <li>Total words found this calendar month</li>
 * </ul>
 *
 * <p>Entrance animation:</p>
 * <ul>
 *   <li>coins_bg, monthWordLabel, backBt → fade in + scale 1.15→1.0, staggered</li>
 *   <li>time, timeLabel, timeIcon → fade in + slide from right (0.2s delay)</li>
 *   <li>wordCountLabel, today_word, today_wordIcon → fade in + slide from left (0.2s delay)</li>
 * </ul>
 */
public class DailyLevelClear extends FireworksDialog {

    // ------------------------------------------------------------------
    // Static state — set before open() to supply stats from the level end
    // ------------------------------------------------------------------

    /** Number of words found in this daily level. Set before {@link #open(boolean)}. */
    public static int todayWordCount = 0;

    // ------------------------------------------------------------------
    // UI references
    // ------------------------------------------------------------------

    private Group group;
    /**
     * Spine actor that takes the place of the layout's "hg" node; playEntrance chooses which intro
     * and loop it plays.
     */
    private SkeletonGroup animation;
    /**
     * Made touchable only by the delayed action in playEntrance, and made untouchable again at the
     * start of close.
     */
    private PressableButton continueButton;
    /**
     * Shows a second count as MM:SS or HH:MM:SS through the setText override in init.
     */
    private NumberLabel timeLabel;
    private NumberLabel wordCountLabel;
    /**
     * Refilled on every open with the word total for the calendar's selected year and month.
     */
    private Label monthWordLabel;

    // ------------------------------------------------------------------
    // Entrance animation actor groups
    // ------------------------------------------------------------------

    /**
     * Actors faded in with a slight scale-down on entrance.
     */
    private String[] fadeInActorNames = {
        "coins_bg",
        "monthWordLabel",
        "backBt"
    };

    /**
     * Actors that fade in and slide in from the RIGHT (start delay 0.2s).
     */
    private String[] slideRightActorNames = {
        "time",
        "timeLabel",
        "timeIcon"
    };

    /**
     * Actors that fade in and slide in from the LEFT (start delay 0.2s).
     */
    private String[] slideLeftActorNames = {
        "wordCountLabel",
        "today_word",
        "today_wordIcon"
    };

    // ------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------

    public DailyLevelClear(MainGame m, GameScreen screen) {
        super(m, screen);
        // Both assets are loaded before init, which reads them back by the same paths.
        GameAssets.loadUi("cocosGroup/DailyLevelClear.json", false);
        GameAssets.loadSpine("animation/daily/3_1_7_Daily.json", true);
        init();
        index = 13;
    }

    // ------------------------------------------------------------------
    // Initialisation
    // ------------------------------------------------------------------

    private void init() {
        buildBackdrop();

        group = MainGame.loadManagerUI("cocosGroup/DailyLevelClear.json").createGroup();
        // Centred on the UI size; open later resets only Y, so this X is kept.
        group.setPosition(game.getUiScale() / 2.0f, game.getUiScaleY() / 2.0f, Align.center);

        // -- Title --
        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = GameAssets.wordFont63.getFont();
        Label titleLabel = new Label("Level Cleared!", ls);
        titleLabel.setOrigin(Align.center);
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(0.95238096f);
        // Color(int) takes a packed RGBA8888 value.
        titleLabel.setColor(new Color(-1588592385));
        replaceActor(group.findActor("title"), titleLabel);

        // -- Spine animation --
        animation = new SkeletonGroup(SpineAssets.skeletonRenderer,
                MainGame.getAssetManager().get("animation/daily/3_1_7_Daily.json", SkeletonData.class));
        replaceActor(group.findActor("hg"), animation);
        animation.centerActor();
        // Applied after centerActor, so the 10 px drop is relative to the centred position.
        animation.moveBy(0.0f, -10.0f);

        // -- Number labels --
        Label.LabelStyle numberStyle = new Label.LabelStyle();
        numberStyle.font = GameAssets.wordFont40.getFont();

        // Every text set on this label is read as a whole number of seconds and shown through
        // formatTime, so 125 becomes "02:05". A non-numeric string makes parseInt throw.
        timeLabel = new NumberLabel("03:00", numberStyle, CoinCounter.coinFormat) {
            @Override
            public void setText(CharSequence seconds) {
                int s = Integer.parseInt((String) seconds);
                super.setText(DailyLevelClear.this.formatTime(s));
            }
        };
        timeLabel.setColor(Color.BLACK);
        timeLabel.setAlignment(Align.center, Align.center);
        timeLabel.setOrigin(Align.center);

        // Counts from 0 up to todayWordCount when open runs; "20" is only the initial text.
        wordCountLabel = new NumberLabel("20", numberStyle, CoinCounter.coinFormat);
        wordCountLabel.setColor(Color.BLACK);
        wordCountLabel.setAlignment(Align.center, Align.center);
        wordCountLabel.setOrigin(Align.center);

        // -- Month word summary label --
        ls = new Label.LabelStyle();
        ls.font = GameAssets.wordFont36.getFont();
        monthWordLabel = new Label("This month you found 2000 words!", ls);
        monthWordLabel.setColor(Color.BLACK);
        monthWordLabel.setAlignment(Align.center, Align.center);
        monthWordLabel.setOrigin(Align.center);

        // -- Stat category labels ("Time" / "Today Words") --
        Label timeTitleLabel = new Label("Time", ls);
        // Both category titles reuse the 36-size style at two thirds scale.
        timeTitleLabel.setFontScale(0.6666667f);
        timeTitleLabel.setColor(new Color(-1901740801));

        Label todayWordTitleLabel = new Label("Today Words", ls);
        todayWordTitleLabel.setFontScale(0.6666667f);
        todayWordTitleLabel.setColor(new Color(-1901740801));

        // Swap placeholder labels for our styled ones
        replaceActor(group.findActor("time"),        timeTitleLabel);
        replaceActor(group.findActor("today_word"),  todayWordTitleLabel);
        // playEntrance later looks these node names up, so the layout must contain each of them or
        // it fails on a null actor.
        replaceActor(group.findActor("timeLabel"),       timeLabel);
        replaceActor(group.findActor("wordCountLabel"),  wordCountLabel);
        replaceActor(group.findActor("monthWordLabel"),  monthWordLabel);

        // -- Continue button --
        Image btBottom = (Image) group.findActor("bottomNextBt");
        Image btTop    = (Image) group.findActor("topNextBt");

        float btX = btBottom.getX();
        float btY = btBottom.getY();

        continueButton = new PressableButton(btTop, btBottom, null, null);
        // Named "backBt" so that playEntrance, which looks its fade-in actors up by name, finds
        // this button.
        continueButton.setName("backBt");
        continueButton.setOrigin(Align.center);
        continueButton.setPosition(btX, btY);
        continueButton.setPressOffset(8.0f);
        continueButton.setLabel(numberStyle, "CONTINUE", 1.0f);
        continueButton.addListener(new HitClickListener() {
            // Target of the ad wrapper's completion callback.
            private void closeScreen() { DailyLevelClear.this.close(); }

            @Override
            public void onRelease() {
                boolean adShown = false;
                // An interstitial is tried only once the stage's ad timer reaches 120. The timer
                // is reset before the attempt, so an ad that doesn't load still restarts the wait.
                if (DailyLevelClear.this.game.getGameScreen().getStage().getAdTimer() >= 120.0f) {
                    DailyLevelClear.this.game.getGameScreen().getStage().setAdTimer(0.0f);
                    adShown = AnalyticsFacade.showInterstitialIfLoaded();
                }

                // When an ad was shown, closing waits for LevelExitDialog to finish; otherwise the
                // card closes at once.
                if (adShown) {
                    LevelExitDialog adWrapper = new LevelExitDialog();
                    adWrapper.setOnFinished(this::closeScreen);
                    DailyLevelClear.this.stage.addActor(adWrapper);
                } else {
                    DailyLevelClear.this.close();
                }
            }
        });

        // The layout's arrow icon is dropped, because the button shows the CONTINUE label instead.
        group.findActor("ic_next").remove();
        group.addActor(continueButton);
        addActor(group);
    }

    // ------------------------------------------------------------------
    // Entrance animation
    // ------------------------------------------------------------------

    private void playEntrance() {
        CalendarScreen calendarScreen = this.game.getMenuScreen().getMainView().getDailyPage().getCalendarPanel().getCalendar();
        // Returns before any actor is touched, so the card then shows without the intro.
        if (calendarScreen == null) {
            return;
        }

        // Completion of the selected calendar day picks the Spine pair: "in" followed by looping
        // "show", otherwise "in2" followed by "show2". Each loop is queued to follow its intro.
        boolean completed = DailyPrefs.isLevelCompletedToday(GameData.getDayIndex(calendarScreen.selectedYear,
                calendarScreen.selectedMonth, calendarScreen.selectedDay));

        if (completed) {
            animation.getAnimationState().setAnimation(0, "in", false);
            animation.getAnimationState().addAnimation(0, "show", true, 0.0f);
        } else {
            animation.getAnimationState().setAnimation(0, "in2", false);
            animation.getAnimationState().addAnimation(0, "show2", true, 0.0f);
        }

        // ── Fade in + scale 1.15 → 1.0 ───────────────────────────────────
        // Staggered 0.2s apart, the first one after 0.2s
        for (int i = 0; i < fadeInActorNames.length; i++) {
            // For the three names the delays are 0.2, 0.4 and 0.6 s. Each is followed by a 0.3 s
            // scale and a 0.18 s fade, so the last one finishes at 0.9 s.
            Actor actor = group.findActor(fadeInActorNames[i]);
            actor.getColor().a = 0.0f;
            actor.setScale(1.15f);
            actor.addAction(Actions.sequence(
                Actions.delay((i + 1) * 0.2f),
                Actions.parallel(
                    Actions.scaleTo(1.0f, 1.0f, 0.3f),
                    Actions.alpha(1.0f, 0.18f)
                )
            ));
        }

        // ── Slide in from RIGHT, start delay 0.2s ─────────────────────────
        // Actor is nearly transparent + positioned +80px right of its home X.
        // After delay: fades in + slides left to home (0.35s).
        for (int i = 0; i < slideRightActorNames.length; i++) {
            Actor actor = group.findActor(slideRightActorNames[i]);
            // Home X is read before the 80 px shift, so moveTo returns each actor to its layout X.
            float homeX = actor.getX();
            actor.setX(homeX + 80.0f);      // jump +80px right
            actor.getColor().a = 0.01f;
            actor.addAction(Actions.sequence(
                Actions.delay(0.2f),
                Actions.parallel(
                    Actions.alpha(1.0f, 0.2f),
                    Actions.moveTo(homeX, actor.getY(), 0.35f)
                )
            ));
        }

        // ── Slide in from LEFT, start delay 0.2s ──────────────────────────
        // Actor is nearly transparent + positioned -80px left of its home X.
        // After delay: fades in + slides right to home (0.35s).
        for (int i = 0; i < slideLeftActorNames.length; i++) {
            Actor actor = group.findActor(slideLeftActorNames[i]);
            // Mirrors the right-hand loop: each actor starts 80 px left and arrives at 0.55 s (0.2
            // s delay plus 0.35 s move).
            float homeX = actor.getX();
            actor.setX(homeX - 80.0f);      // jump -80px left
            actor.getColor().a = 0.01f;
            actor.addAction(Actions.sequence(
                Actions.delay(0.2f),
                Actions.parallel(
                    Actions.alpha(1.0f, 0.2f),
                    Actions.moveTo(homeX, actor.getY(), 0.35f)
                )
            ));
        }

        // ── Enable touch after the entrance animation (1.1s) ───────────────
        continueButton.addAction(Actions.delay(1.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // Runs at 1.1 s, after the slowest entrance step ends at 0.9 s, so CONTINUE can't
                // be tapped mid-animation.
                DailyLevelClear.this.continueButton.setTouchable(Touchable.enabled);
            }
        })));
    }

    // ------------------------------------------------------------------
    // Time formatting
    // ------------------------------------------------------------------

    /**
     * Converts a raw second count to a human-readable string.
     * <ul>
     *   <li>Under 1 hour: {@code "MM:SS"}  (e.g. 90 s → "01:30")</li>
     *   <li>1 hour or more: {@code "HH:MM:SS"}  (e.g. 3661 s → "01:01:01")</li>
     * </ul>
     */
    private String formatTime(int totalSeconds) {
        // Hours are not wrapped: 3725 s gives 1 h, 2 min and 5 s, shown as "01:02:05". 100 hours
        // or more print three hour digits.
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        if (hours == 0) {
            return String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        }
        return String.format("%02d", hours) + ":"
             + String.format("%02d", minutes) + ":"
             + String.format("%02d", seconds);
    }

    // ------------------------------------------------------------------
    // Open / close
    // ------------------------------------------------------------------

    @Override
    public void close() {
        // CONTINUE loses touch first, so it can't start close again while the card is leaving.
        group.clearActions();
        continueButton.setTouchable(Touchable.disabled);
        // The card rises to 40 above rest over 0.2 s and drops to y = -960 over 0.3 s. Then the
        // game screen returns to the menu and the dialog hides.
        group.addAction(Actions.sequence(
            Actions.moveTo(group.getX(),
                MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f + 40.0f,
                0.2f, Interpolation.pow2),
            Actions.moveTo(group.getX(), -960.0f, 0.3f, Interpolation.pow2),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    DailyLevelClear.this.getGame().getGameScreen().backToMenu();
                    DailyLevelClear.this.hide();
                }
            })
        ));
        super.close();
    }

    @Override
    public void open(boolean animate) {
        super.open(animate);
        // Y is reset to rest on every open, because close leaves the card at -960.
        group.setY(MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f);

        CalendarScreen calendarScreen = this.game.getMenuScreen().getMainView().getDailyPage().getCalendarPanel().getCalendar();
        // The saved daily time is read and captured here, because setGameTimeDaily further down
        // clears the stored value to 0.
        final int savedTime = (int) DailyPrefs.getGameTimeDaily(calendarScreen);

        // Both counters drop to 0 now. After 0.2 s they get their real values with a 0.2 s
        // duration, which gives the rolling count.
        timeLabel.setValue(0L, true);
        wordCountLabel.setValue(0L, true);

        timeLabel.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
            @Override
            public void run() {
                DailyLevelClear.this.timeLabel.setValue(savedTime, false);
                DailyLevelClear.this.timeLabel.setDuration(0.2f);
                DailyLevelClear.this.wordCountLabel.setValue(DailyLevelClear.todayWordCount, false);
                DailyLevelClear.this.wordCountLabel.setDuration(0.2f);
            }
        })));

        // Uses the calendar's selected year and month.
        monthWordLabel.setText(
            "This month you found " +
            DailyPrefs.getTotalWordCount(
                calendarScreen.selectedYear, calendarScreen.selectedMonth) + " words!");

        DailyPrefs.setGameTimeDaily(0.0f, calendarScreen);
        setVisible(true);
        // Records the win screen as the last quit location and marks the calendar panel's day as
        // cleared before the entrance starts.
        GameData.setLastQuitLocation("dailyWin");
        this.game.getMenuScreen().getMainView().getDailyPage().getCalendarPanel().setDailyCleared(true);
        playEntrance();
    }
}
