/*
 * Builds one month's medal tile from the layout in medalItem.json, replacing three placeholder
 * actors with labels for the month name, the cleared-day count over the month's length, and a
 * number read from DailyPrefs. The constructor only builds the tile, and its figures stay at zero
 * until update runs. update recounts cleared daily levels through GameData, then refresh shows
 * exactly one of four medal actors by that count, recolours the title when the tile is the current
 * calendar month, and sets the font of the number label. month is zero-based, as Calendar uses it,
 * and indexes monthNames directly.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.storage.DailyPrefs;
import app.storage.GameData;
import app.storage.GameMode;
import asset.GameAssets;
import game.main.MainGame;

import java.util.Calendar;

public class MonthMedalGroup
        extends Group {
    /**
     * Built from a packed integer colour and applied to the title and count labels of any month
     * other than the current one.
     */
    private static final Color dimColor = new Color(-1835357185);
    /**
     * Group created in init from the layout file; every lookup by name goes through it, so the
     * actor names used here must exist in that layout.
     */
    private Group content;
    private String titleLabelName = "titleLabel";
    private String levelCountLabelName = "levelCountLabel";
    private String wordCountLabelName = "wordCount";
    /**
     * Indexed by the zero-based month, so 0 gives January and 11 gives December; the thirteenth
     * entry keeps index 12 in range.
     */
    private final String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December", "Undecimber"};
    /**
     * Set by computeStats, so it stays 0 until update is first called.
     */
    private int completedDays = 0;
    /**
     * Set once in init from the calendar; computeStats loops up to it and refresh compares
     * completedDays against it.
     */
    private int daysInMonth = 0;
    /**
     * Holds whatever DailyPrefs.getTotalWordCount returns for this year and month.
     */
    private int bestStreak = 0;
    private int year;
    private int month;

    public MonthMedalGroup(int year, int month) {
        this.year = year;
        this.month = month;
        init();
    }

    // replaces the placeholder actor from the layout with a real label of the same bounds
    private void setupLabel(String labelName) {
        Actor labelActor = this.content.findActor(labelName);
        // If the layout has no actor with this name, nothing is replaced and no label is added.
        if (labelActor == null) {
            return;
        }
        // The placeholder is removed so the new label is the only child with this name and later
        // findActor calls return it.
        labelActor.remove();
        Label.LabelStyle lst = new Label.LabelStyle();
        if (labelName.equals(this.titleLabelName)) {
            lst.font = GameAssets.wordFont30.getFont();
        } else if (labelName.equals(this.levelCountLabelName)) {
            lst.font = GameAssets.wordFont30.getFont();
        } else {
            lst.font = GameAssets.museoFont1.getFont();
        }
        Label label = new Label("    ", lst);
        label.setName(labelName);
        label.setAlignment(Align.center);

        // The label copies the placeholder's bounds, so the layout file decides where each label
        // sits.
        label.setSize(labelActor.getWidth(), labelActor.getHeight());
        label.setPosition(labelActor.getX(), labelActor.getY());
        if (labelName.equals(this.titleLabelName)) {
            label.setText(this.monthNames[this.month]);
            label.moveBy(0.0F, 3.0F);
            // The month name is shrunk to fit 112 units; for example, a preferred width of 140
            // gives a font scale of 112 / 140 = 0.8.
            if (label.getPrefWidth() > 112.0F) {
                label.setAlignment(Align.center);
                label.setFontScale(112.0F / label.getPrefWidth());
            }
        } else if (labelName.equals(this.levelCountLabelName)) {
            // init sets daysInMonth before calling this, so a 31-day month first shows "0/31".
            label.setText(this.completedDays + "/" + this.daysInMonth);
            label.setFontScale(0.8F);
        } else if (labelName.equals(this.wordCountLabelName)) {
            label.setText("" + this.bestStreak);
            // Scales the number to fit 66 units; a preferred width of 88 gives 66 / 88 = 0.75.
            if (label.getPrefWidth() > 66.0F) {
                label.setScale(66.0F / label.getPrefWidth());
            } else {
                label.setScale(1.0F);
            }
        }
        this.content.addActor(label);
    }

    /**
     * Counts the days from 1 to daysInMonth whose daily level GameData reports as cleared, so the
     * result ranges from 0 to daysInMonth.
     */
    private void computeStats() {
        this.completedDays = 0;
        for (int i = this.daysInMonth; i >= 1; i--) {
            boolean complete = GameData.isLevelCleared(GameData.getDayIndex(this.year, this.month, i), 0, GameMode.daily);
            if (complete) {
                this.completedDays += 1;
            }
        }
        this.bestStreak = DailyPrefs.getTotalWordCount(this.year, this.month);
    }

    private void refresh() {
        // The cast relies on setupLabel having replaced the placeholder with a Label.
        Label levelCountLabel = (Label) this.content.findActor(this.levelCountLabelName);

        levelCountLabel.setText(this.completedDays + "/" + this.daysInMonth);
        Label wordCountLabel = (Label) this.content.findActor(this.wordCountLabelName);
        wordCountLabel.setAlignment(Align.center);
        wordCountLabel.setOrigin(Align.center);
        wordCountLabel.setText("" + this.bestStreak);
        if (wordCountLabel.getPrefWidth() > 66.0F) {
            wordCountLabel.setScale(66.0F / wordCountLabel.getPrefWidth());
        } else {
            wordCountLabel.setScale(1.0F);
        }
        // All four medals are hidden first so that the branch below leaves exactly one visible.
        this.content.findActor("goldenMedal").setVisible(false);
        this.content.findActor("yinMedal").setVisible(false);
        this.content.findActor("tongMedal").setVisible(false);
        this.content.findActor("defaultMedal").setVisible(false);

        // highlight the current month
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based like this.month, so the two compare directly.
        if ((calendar.get(Calendar.YEAR) == this.year) && (calendar.get(Calendar.MONTH) == this.month)) {
            this.content.findActor("titleBg").setVisible(true);
            this.content.findActor(this.titleLabelName).setColor(Color.WHITE);
            this.content.findActor(this.levelCountLabelName).setColor(Color.WHITE);
        } else {
            this.content.findActor("titleBg").setVisible(false);
            this.content.findActor(this.titleLabelName).setColor(dimColor);
            this.content.findActor(this.levelCountLabelName).setColor(dimColor);
        }
        // This style belongs to wordCountLabel alone. setStyle is called again so the new font takes
        // effect.
        Label.LabelStyle sty = wordCountLabel.getStyle();
        // Tiers are checked from the top: every day cleared gives gold, 10 or more gives yinMedal,
        // 3 or more gives tongMedal, and anything less gives the default medal with the number
        // hidden. For example, 12 of 31 gives yinMedal with museoFont2, and 28 of 28 gives gold.
        if (this.completedDays == this.daysInMonth) {
            this.content.findActor("goldenMedal").setVisible(true);
            sty.font = GameAssets.museoFont3.getFont();
            wordCountLabel.setVisible(true);
        } else if (this.completedDays >= 10) {
            this.content.findActor("yinMedal").setVisible(true);
            sty.font = GameAssets.museoFont2.getFont();
            wordCountLabel.setVisible(true);
        } else if (this.completedDays >= 3) {
            this.content.findActor("tongMedal").setVisible(true);
            sty.font = GameAssets.museoFont1.getFont();
            wordCountLabel.setVisible(true);
        } else {
            this.content.findActor("defaultMedal").setVisible(true);
            wordCountLabel.setVisible(false);
        }
        wordCountLabel.setStyle(sty);
    }

    private void init() {
        this.content = MainGame.loadManagerUI("cocosGroup/medalItem.json").createGroup();

        Calendar calendar = Calendar.getInstance();
        // Setting day 1 of the target month lets getActualMaximum return that month's length, for
        // example 29 for month 1 in a leap year.
        calendar.set(this.year, this.month, 1);
        this.daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);


        // These calls must come after daysInMonth is known and after content exists, because
        // setupLabel reads both.
        setupLabel(this.titleLabelName);
        setupLabel(this.levelCountLabelName);
        setupLabel(this.wordCountLabelName);
        addActor(this.content);
        setSize(this.content.getWidth(), this.content.getHeight());
        // Each medal is lowered by one unit once here; refresh only toggles visibility, so the
        // offset is not applied again.
        this.content.findActor("goldenMedal").moveBy(0.0F, -1.0F);
        this.content.findActor("yinMedal").moveBy(0.0F, -1.0F);
        this.content.findActor("tongMedal").moveBy(0.0F, -1.0F);
        this.content.findActor("defaultMedal").moveBy(0.0F, -1.0F);
    }

    /**
     * Recounts and then redraws; it can be called again whenever progress changes.
     */
    public void update() {
        computeStats();
        refresh();
    }
}
