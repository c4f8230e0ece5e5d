/*
 * Sets up and finishes a daily puzzle keyed by a day index. arrangeLevel stores the day and may
 * swap in a dark-mode background. It then loads the level picked from that index, hands off to the
 * base screen and restores saved progress for that day. getLevel later marks that same day cleared
 * and returns it, so arrangeLevel must run first to set dayIndex.
 */
package app.screens;

import com.badlogic.gdx.utils.Align;

import app.calendar.CalendarScreen;
import app.storage.DailyPrefs;
import app.storage.GameBackground;
import app.storage.GameData;
import board.DailyLevel;
import game.main.MainGame;
import gamestage.GameScreen;
import y3.LevelConfig;

import java.util.Calendar;

public class DailyScreen extends GameScreen {
    private Calendar calendar;
    private int dayIndex;

    LevelConfig dailyData;

    public DailyScreen(MainGame g) {
        super(g);
    }

    @Override
    public int getLevel() {
        // The day is marked cleared before the today check, so a failure anywhere in the menu
        // lookup chain below still leaves the clear recorded.
        GameData.markDailyLevelCleared(dayIndex);
        try {
            CalendarScreen cs = game.getMenuScreen().getContent().getDailyPanel().getCalendarView().getCalendar();
            // Only clearing the calendar's current day also sets the completed-today flag; any
            // exception from the lookup is printed and ignored, and the day is still returned.
            if (dayIndex == GameData.getDayIndex(cs.todayYear, cs.todayMonth, cs.today)) {
                DailyPrefs.setLevelCompletedToday(dayIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayIndex;
    }

    @Override
    public boolean arrangeLevel(int day, int level) {
        if (GameData.isDarkModeOn) {
            float scale = background.getWidth() / 720.0F;
            if (scale < (background.getHeight() / 1280.0F)) scale = background.getHeight() / 1280.0F;
            if (scale < 1) scale = 1;
            if (GameBackground.currentBgImage != null) {
                background.remove();
                background = GameBackground.currentBgImage;
                background.setOrigin(Align.center);
                background.setScale(scale);
                background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
                addActor(background);
                background.toBack();
            }
        }

        this.dayIndex = day;
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Daily levels wrap around the level pool and are numbered from 1: with 50 levels, day 120
        // gives 120 % 50 + 1 = 21.
        dailyData = board.GameData.getLevel((dayIndex % board.GameData.getLevelCount()) + 1);
        if (dailyData == null) return false;
        gridModel = new DailyLevel(dailyData.size[0], dailyData.size[1]);
        gridModel.load(dailyData);
        getGame();
        if (!MainGame.isTall) {
            removeActor(dimmer);
            dimmer.setHeight(0);
        }
        super.arrangeLevel(day, level);
        levelBoard.showHighlightBox();
        game.loadSavedLists();
        levelBoard.restoreProgress((day));
        return true;
    }
}
