/*
 * Wraps the daily-mode preferences file with typed getters and setters, one key per item, for tip
 * offsets, per-day play time, monthly word totals, bought and completed levels and the word found
 * for each level. Every other method reads the static prefs field directly, so getPreferences must
 * run first to open the file. All setters flush immediately.
 */
package app.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Calendar;

import app.calendar.CalendarScreen;

public abstract class DailyPrefs {
	private static Preferences prefs;

	public static Preferences getPreferences() {
		if (prefs == null)
			prefs = Gdx.app.getPreferences("word_preferences_daily");
		// On the first call this records the year and 0-based month one month back from now;
		// Calendar.add rolls January back to month 11 of the previous year.
		if (!prefs.contains("MedalShowRoomBeginYear")) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, -1);
			prefs.putInteger("MedalShowRoomBeginYear", c.get(Calendar.YEAR));
			prefs.putInteger("MedalShowRoomBeginMonth", c.get(Calendar.MONTH)).flush();
		}
		return prefs;
	}

	public static String getDictionary() {
		return prefs.getString("dictionary", "");
	}

	public static void setDictionary(String s) {
		prefs.putString("dictionary", s);
		prefs.flush();
	}

	public static int getDailyTips1OffsetDay() {
		return prefs.getInteger("DailyTips1OffsetDay", 0);
	}

	public static void setDailyTips1OffsetDay(int offset) {
		prefs.putInteger("DailyTips1OffsetDay", offset).flush();
	}

	public static int getDailyTips2OffsetDay() {
		return prefs.getInteger("DailyTips2OffsetDay", 0);
	}

	public static void setDailyTips2OffsetDay(int offset) {
		prefs.putInteger("DailyTips2OffsetDay", offset).flush();
	}

	public static float getGameTimeDaily(CalendarScreen calenderStage) {
		// The key joins the screen's selectedYear, todayMonth and selectedDay with no separator.
		return prefs.getFloat("gameTime_daily" + calenderStage.selectedYear + calenderStage.todayMonth + calenderStage.selectedDay, 0);
	}

	public static void setGameTimeDaily(float time, CalendarScreen calenderStage) {
		// A zero time removes the key; the getter's default of 0 then returns the same value.
		if (time == 0)
			prefs.remove("gameTime_daily" + calenderStage.selectedYear + calenderStage.todayMonth + calenderStage.selectedDay);
		else
			prefs.putFloat("gameTime_daily" + calenderStage.selectedYear + calenderStage.todayMonth + calenderStage.selectedDay, time);
		prefs.flush();
	}

	public static int getTotalWordCount(int year, int month) {
		int defaultCount = 9;
		// Until a total is stored, it defaults to 9 per cleared daily level; for example, 5
		// cleared days give 45.
		int daily = defaultCount * countDailyLevels(year, month);
		return prefs.getInteger("totalWordCount" + year + month, daily);
	}

	public static void addTotalWordCount(int year, int month, int count) {
		// The first add starts from that derived default, so 5 cleared days plus 3 stores 48.
		int originalCount = getTotalWordCount(year, month);
		prefs.putInteger("totalWordCount" + year + month, originalCount + count).flush();
	}
	
	// Counts cleared daily levels, walking back from today (current month) or from the last day otherwise.
	private static int countDailyLevels(int year, int month){
		Calendar today=Calendar.getInstance();
		int todayYear = today.get(Calendar.YEAR);
		int todayMonth = today.get(Calendar.MONTH);
		int lastDay = today.get(Calendar.DAY_OF_MONTH);
		Calendar target = Calendar.getInstance();
		// clear() drops the current time fields, so the calendar holds just the given year,
		// 0-based month and day 1 when the month length is read.
		target.clear();
		target.set(year, month, 1);
		// getActualMaximum gives the real length of the month, for example 29 for a leap-year
		// February.
		int lastDayOfMonth = target.getActualMaximum(Calendar.DAY_OF_MONTH);
		if(year != todayYear || month != todayMonth){
			lastDay = lastDayOfMonth;
		}
		int cnt = 0;
		// Walks from lastDay down to day 1.
		for (; lastDay > 0; lastDay--) {
			// Each day is looked up by its day index with argument 0 in daily mode, and only
			// cleared days are counted.
			if(GameData.isLevelCleared(GameData.getDayIndex(year, month, lastDay), 0, GameMode.daily))
				cnt++;
		}
		return cnt;
	}
	
	public static int  getMedalShowRoomBeginYear(){
		return prefs.getInteger("MedalShowRoomBeginYear", 0);
	}
	
	public static int  getMedalShowRoomBeginMonth(){
		return prefs.getInteger("MedalShowRoomBeginMonth", 0);
	}

	public static String getLevelWord(int dayIndex) {
		return prefs.getString("levelFindWord" + dayIndex, "");
	}

	public static boolean isLevelCompletedToday(final int dayIndex) {
		return prefs.getBoolean("saveCompleteTodayLevel" + dayIndex, false);
	}

	public static void setLevelCompletedToday(final int dayIndex) {
		prefs.putBoolean("saveCompleteTodayLevel" + dayIndex, true).flush();
	}

	public static boolean isDailyLevelBought(int secret) {
		return prefs.getBoolean("buyDailyLevel" + secret, false);
	}

	public static void setDailyLevelBought(int secret) {
		prefs.putBoolean("buyDailyLevel" + secret, true).flush();
	}

	public static void setLevelWord(int secret, String result) {
		prefs.putString("levelFindWord" + secret, result);
		// An empty result removes both the stored word and the bought flag for that index instead
		// of keeping the empty string.
		if (result.equals("")) {
			prefs.remove("levelFindWord" + secret);
			prefs.remove("buyDailyLevel" + secret);
		}
		prefs.flush();
	}

}
