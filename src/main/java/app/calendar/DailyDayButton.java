/*
 * Draws one calendar day cell: a day-number label over a Spine button, and a two-layer progress
 * ring that shows how many of that day's words are found. After construction the caller must set
 * the date with setDate, which calls updateProgress to size the ring and scale the button.
 * refreshAnimation, setSelected and playEntryAnimation each pick an animation from two inputs:
 * whether the stored date is today and whether DailyPrefs marks its level completed. Each one
 * clears the Spine listeners before setting a new animation, so only the latest chain of
 * animations stays active.
 */
package app.calendar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.ui.plist.PlistAtlas;

import java.util.Calendar;

import app.game.SpineAssets;
import config.GameConfig;
import app.storage.DailyPrefs;
import app.storage.GameData;
import y3.LevelConfig;
import app.ui.SectorWipe;
import asset.GameAssets;
import dialog.BaseWidget;
import game.main.MainGame;
import skeleton.SkeletonGroup;

public class DailyDayButton extends BaseWidget {


    /**
     * Zero until setDate runs. month is compared with Calendar.MONTH, so it must be zero-based
     * (January is 0) for the "today" checks to match.
     */
    public int year;
    public int month;
    public int day;
    public SkeletonGroup spineActor;
    public Group root;
    private Label dayLabel;
    /**
     * True while this cell is the chosen day. refreshAnimation returns early while this is set, so
     * the selected pose is not overwritten.
     */
    private boolean selected = false;
    private boolean enabled = true;
    private int dayNumber;
    public static String animPastIdle = "anniu_3";
    public static String animPastOut = "anniu_4";
    public static String animTodayIdle = "anniu_1";
    public static String animTodayLoop = "anniu_2";
    public static String animCurrentDay = "anniu_5";
    public static String animCompletedIn = "anniu_4111";
    public static String animMissedIn = "anniu_5111";
    public static String animCompletedLoop = "anniu_4222";
    public static String animMissedLoop = "anniu_5222";
    private SectorWipe progressRing;
    private Image ringImage;

    /**
     * The delay depends on the column within a seven-day week: day 10 gives 10 % 7 = 3, and 3 * 3
     * / 30 = 0.3 s, so cells in a row start one after another. The argument hides the dayNumber
     * field.
     */
    public void playEntryAnimation(final int dayNumber) {
        spineActor.addAction(Actions.delay((dayNumber % 7) * 3f / 30f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // Plays the completed or missed "Loop" animation once. When it finishes, the
                // listener swaps in the matching "In" animation.
                if (DailyPrefs.isLevelCompletedToday(GameData.getDayIndex(year, month, day))) {
                    spineActor.getAnimationState().setAnimation(0, animCompletedLoop, false);
                } else {
                    spineActor.getAnimationState().setAnimation(0, animMissedLoop, false);
                }
                spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);

                        // The listener removes itself first so the "In" animation's own completion
                        // does not start the chain again.
                        spineActor.getAnimationState().clearListeners();

                        if (DailyPrefs.isLevelCompletedToday(GameData.getDayIndex(year, month,
                                day))) {
                            spineActor.getAnimationState().setAnimation(0, animCompletedIn, false);
                        } else {
                            spineActor.getAnimationState().setAnimation(0, animMissedIn, false);
                        }

                        // Calls act with a 10-second delta, so the actor is stepped all at once
                        // instead of frame by frame.
                        spineActor.act(10);
                    }
                });
            }
        })));
    }


    /**
     * A cell can be clicked only while it is enabled and not already selected.
     */
    public boolean isClickable() {
        return enabled && !selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public DailyDayButton(MainGame game, int dayNumber) {
        super(game);
        buildUi(dayNumber);
    }

    /**
     * Stores the display number, then builds the label, the 60x60 Spine button and the two ring
     * images.
     */
    private void buildUi(int dayNumber) {
        this.dayNumber = dayNumber;

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont30.getFont();
        dayLabel = new Label(dayNumber + "", labelStyle);
        dayLabel.setAlignment(Align.center, Align.center);


        // Every cell loads the same skeleton data from the asset manager, so the asset must
        // already be loaded.
        spineActor = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager

                ().get("animation/daily/anniu.json", SkeletonData.class));
        spineActor.setSize(60, 60);
        spineActor.setOrigin(Align.center);
        spineActor.centerActor();


        // Both the label and the button are centred on the origin, and neither takes touches, so
        // input goes to this widget.
        dayLabel.setPosition(0, 0, Align.center);
        spineActor.setPosition(0, 0, Align.center);
        dayLabel.setTouchable(Touchable.disabled);
        spineActor.setTouchable(Touchable.disabled);


        root = new Group();
        // The root group is 10 px larger than the button each way, so it is 70x70 with 60x60 art.
        root.setSize(spineActor.getWidth() + 10, spineActor.getHeight() + 10);
        root.setPosition(0, 0, Align.center);

        PlistAtlas atlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        // progressRing draws the background region and ringImage the green ring. progressRing is
        // added later, so it is drawn on top of ringImage.
        progressRing = new SectorWipe();
        ringImage = new Image(atlas.findRegion("daily/progressRound"));
        progressRing.setRegion(atlas.findRegion("daily/progressRoundBg"));
        // The sweep starts just under a full turn. updateProgress lowers it as words are found.
        progressRing.setSweepAngle(359.999f);

        ringImage.setOrigin(Align.center);
        ringImage.setColor(new Color(0x06cc70ff));


        progressRing.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        ringImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        // Both rings stay hidden until updateProgress finds saved words for the date.
        progressRing.setVisible(false);
        ringImage.setVisible(false);
        // Draw order from back to front is green ring, background sweep, Spine button, label, then
        // root.
        addActor(ringImage);
        addActor(progressRing);
        addActor(spineActor);
        addActor(dayLabel);

        // At this point the date is still 0/0/0, so it never matches today. The button is hidden
        // and the label colour comes from setEnabled.
        refreshAnimation(false);

        addActor(root);


    }


    /**
     * When enabled, the label shows todayColor only if the stored year, month and day equal the
     * device date.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            dayLabel.setColor(GameConfig.ColorPalette.disabledColor);
        } else {
            // Reads the current date each call, so a cell built before midnight recolours
            // correctly the next time this runs.
            Calendar c = Calendar.getInstance();
            int currentDay = c.get(Calendar.DAY_OF_MONTH);
            int currentMonth = c.get(Calendar.MONTH);
            int currentYear = c.get(Calendar.YEAR);
            if (year == currentYear && month == currentMonth && day == currentDay) {
                dayLabel.setColor(GameConfig.ColorPalette.todayColor);
            } else {
                dayLabel.setColor(GameConfig.ColorPalette.normalColor);
            }
        }
    }

    /**
     * The date must be set before updateProgress, because updateProgress reads all three fields.
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        updateProgress();
    }

    /**
     * Returns the flag it was given. Selecting hides the label and rings. Deselecting only shows
     * the label again; the rings and animation stay as they are until updateProgress or
     * refreshAnimation runs.
     */
    public boolean setSelected(boolean selected) {
        this.selected = selected;
        dayLabel.setVisible(!selected);
        if (selected) {
            spineActor.setVisible(true);
            // Clears any pending listener from refreshAnimation or playEntryAnimation, so it
            // cannot replace the selected pose later.
            spineActor.getAnimationState().clearListeners();
            if (DailyPrefs.isLevelCompletedToday(GameData.getDayIndex(year, month,
                    day))) {
                spineActor.getAnimationState().setAnimation(0, animCompletedIn, false);
            } else {
                spineActor.getAnimationState().setAnimation(0, animMissedIn, false);
            }
            spineActor.act(10);

            ringImage.setVisible(false);
            progressRing.setVisible(false);
        }
        return selected;
    }

    /**
     * With loop true, plays an idle animation, then chains a loop for today or a single out
     * animation for other days. With loop false, shows the static current-day pose for today and
     * hides the button for any other day.
     */
    public void refreshAnimation(boolean loop) {
        if (selected) {
            return;
        }
        // The date parts are final so the completion listener below can capture them.
        Calendar c = Calendar.getInstance();
        final int currentDay = c.get(Calendar.DAY_OF_MONTH);
        final int currentMonth = c.get(Calendar.MONTH);
        final int currentYear = c.get(Calendar.YEAR);
        if (loop) {
            spineActor.setVisible(true);
            spineActor.getAnimationState().clearListeners();
            if (day == currentDay && month == currentMonth && year == currentYear) {
                spineActor.getAnimationState().setAnimation(0, animTodayIdle, false);
            } else {
                spineActor.getAnimationState().setAnimation(0, animPastIdle, false);
            }
            spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);

                    // Removes the listener before switching animations, so the next animation's
                    // completion does nothing.
                    spineActor.getAnimationState().clearListeners();
                    if (day == currentDay && month == currentMonth && year == currentYear) {
                        spineActor.getAnimationState().setAnimation(0, animTodayLoop, true);
                    } else {
                        spineActor.getAnimationState().setAnimation(0, animPastOut, false);
                    }
                }
            });

            // In looping mode the label is always white. The non-looping branch reapplies the
            // enabled or disabled colours through setEnabled instead.
            dayLabel.setColor(Color.WHITE);
        } else {
            if (day == currentDay && month == currentMonth && year == currentYear) {
                spineActor.getAnimationState().clearListeners();
                spineActor.getAnimationState().setAnimation(0, animCurrentDay, false);
                spineActor.act(10);
            } else {
                spineActor.setVisible(false);
                spineActor.getAnimationState().clearListeners();
            }
            // Restores the label colour, since the looping branch may have set it to white.
            setEnabled(enabled);
        }

    }


    /**
     * An empty saved word string means the day has not been started: the rings are hidden and the
     * button is full size. Otherwise the ring sweep is worked out from the share of words found.
     */
    public void updateProgress() {
        int dayIndex = GameData.getDayIndex(year, month, day);
        String dayWords = DailyPrefs.getLevelWord(dayIndex);
        if (!dayWords.equals("")) {

            // Picks levels in a cycle starting at 1. With 100 levels, day index 250 gives 250 %
            // 100 + 1 = 51.
            LevelConfig daily = board.GameData.getLevel(dayIndex % board.GameData
                    .getLevelCount() + 1);
            if (daily != null) {
                ringImage.setVisible(true);
                progressRing.setVisible(true);

                int totalWords = daily.wordCount;
                // Counts one less than the comma-separated parts. "CAT,DOG" splits into two parts
                // and gives 1.
                int completedWordCount = dayWords.split(",").length - 1;
                float fraction = completedWordCount / (float) totalWords;
                // With 3 of 12 words found, the fraction is 0.25 and the sweep is 359.999 - 90 =
                // 269.999, so the background covers less of the green ring.
                float angle = 359.999f - fraction * 360;
                progressRing.setSweepAngle(angle);

            } else {
                // A missing level is only logged. No exception is thrown, and the rings keep their
                // previous visibility.
                RuntimeException runtimeException = new RuntimeException("daily is null " +
                        year + "  " + month + "   " + day);
                runtimeException.printStackTrace();
            }

            // Shrinks the 60 px button to 48.75 px so it fits inside the ring.
            spineActor.setScale(0.8125f);
        } else {
            ringImage.setVisible(false);
            progressRing.setVisible(false);
            spineActor.setScale(1f);
        }


        Calendar c = Calendar.getInstance();
        final int currentDay = c.get(Calendar.DAY_OF_MONTH);
        final int currentMonth = c.get(Calendar.MONTH);
        final int currentYear = c.get(Calendar.YEAR);
        // For today the current-day pose is forced, replacing whatever animation was set before.
        if (day == currentDay && month == currentMonth && year == currentYear) {
            spineActor.setVisible(true);
            spineActor.getAnimationState().clearListeners();

            spineActor.getAnimationState().setAnimation(0, animCurrentDay, false);
            spineActor.act(10);
        }
    }
}
