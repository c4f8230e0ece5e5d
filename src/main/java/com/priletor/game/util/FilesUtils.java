/*
 * Keeps the game's progress, settings and counters in one libGDX Preferences store and mirrors
 * level and chapter progress in static boolean arrays for fast lookup. prepare() must run before
 * most other methods: it opens the store, and LoginInit sizes the arrays from GameDataCsv counts,
 * writes first-login defaults and copies the saved flags into the arrays. Most setters then update
 * both the array and its preference key and flush, so the store and the arrays stay in step. Keys
 * are built by joining a constant with ids and the GameType's string form, so each mode and
 * chapter gets its own entry.
 */
package com.priletor.game.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.priletor.game.data.Classes.Classic;
import com.priletor.game.data.Classes.DailyAward;
import com.priletor.game.data.Classes.Levels;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.FlurryManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class FilesUtils {

	/**
	 * Indexed by 1-based level ID (slot 0 unused); sized and filled by LoginInit and set to true
	 * by SaveClear.
	 */
	private static boolean[] levelPassed;
	private static boolean[] classicPassed;
	/**
	 * Per-chapter flags indexed by chapter number, one array pair per mode; they are null until
	 * prepare has run.
	 */
	private static boolean[] unlockChapterClaissic;
	private static boolean[] unlockChapterLevel;
	private static boolean[] clearChapterLevel;
	private static boolean[] clearChapterClassic;
	private static HashMap<Integer, Boolean> dailyPassed;
	private static Preferences prefs;

	/**
	 * Cached copies of the sound, dark and vibration settings, reloaded from the store by
	 * LoginInit and kept in step by the matching setters.
	 */
	public static boolean isSoundOn = true;
	public static boolean isVibrationOn;
	public static boolean isMusicOn = true;
	public static boolean isDarkOn = true;
	public static boolean isStiker;

    private static final String FILE_NAME = "game_preferences";
	private static final String FIRST_LOGIN = "firstLogin";
	private static final String FIRST_LOGIN_MONTH = "firstLoginMonth";
	private static final String FIRST_LOGIN_YEAR = "firstLoginYear";
	private static final String KEY_CLEAR = "isClear";
	private static final String IS_TUTOR_FINISHED = "isTUtorFinished";
	private static final String UNLOCKED_CHAPTER = "unlockedChapter";
	private static final String UNLOCKED_DAILYLEVEL = "unlockDailyLevel";
	private static final String CLEAR_CHAPTER = "clearChapter";
	private static final String FIRST_START = "firstStart";

	private static final String MIXED_LEVEL = "mixedLv";//混合模式
	private static final String HINT_NUMBER = "hintNumber";//代替按钮数目
	private static final String HAMMER_NUMBER = "hammerNumber";//锤子数目
	private static final String ITEM_ADD_TIME = "itemAddTime";//加时间
	private static final String ISMAIN = "isMain";
	private static final String ISTHEME = "isTheme";
	private static final String ISSTICKER = "ISSTICKER";//贴纸模式

	public static final String HARD_LEVEL = "hardLevel";
	private static final String CLEAR_NUMBER = "clearNumber";
	private static final String isHasPassedDailyLevel = "isHasPassedDailyLevel";
	private static final String isHasShownChapterAction = "isHasShownChapterAction";
	private static final String ISHASGOTOGAMESCREENCNT = "isGotoGameScreen";

	private static final String isShowedRate = "isShowedRate";
	private static final String isRated = "isRated";
	public static final String IS_DOWNLOAD = "isDownload";
	private static final String PIC_NAME = "picName";
	public static final String VERSION = "version";
	private static final String ABTEST19 = "ABTEST19";
	private static final String ABTEST24 = "ABTEST24";
	private static final String ABTEST14 = "ABTEST14";// 锤子参数
	private static final String ABTEST20 = "ABTEST20";
	private static final String ABTEST51 = "ABTEST51";
	private static final String UNLOCK_PIC = "unlockPic";
    public static final String DAILY_AWARD = "dailyAward";
	private static final String VIDEO_TYPE = "vidoeType";

	private static final String ABTEST42 = "ABTEST42";
	/**
	 * Set by initABTEST and again at the end of LoginInit from the stored ABTEST51 flag, which
	 * defaults to true when absent.
	 */
	public static boolean isABTestA;
	public static boolean isTimeModelAtFirst;

	public static boolean isAdFree,isShowTestAns;
	public static boolean isUnlockAllLevelForTest = false;
	public static boolean isCreateOurTestData = false;

	public static void prepare() {

		// The store must be open before LoginInit, which reads and writes it throughout.
		prefs = getPreferences();

		LoginInit();

		if (isUnlockAllLevelForTest) {
			// 解锁所有关数
			int levelChapterSize = GameDataCsv.getLevelChapterSize();
			// Unlocks every chapter and marks every level passed in both modes, writing the keys
			// as well so the state survives a restart.
			for (int chapter = 1; chapter <= levelChapterSize; chapter++) {
				unlockChapter(chapter, GameType.times);
				int chapterLevelSize = GameDataCsv.getChapterLevelSize(chapter);
				for (int index = 1; index <= chapterLevelSize; index++) {
					Levels level = GameDataCsv.getLevel(chapter, index);
					levelPassed[level.ID] = true;
					prefs.putBoolean(KEY_CLEAR + level.ID + GameType.times, true);
				}
			}

			int ClassicChapterSize = GameDataCsv.getClassicChapterSize();
			for (int chapter = 1; chapter <= ClassicChapterSize; chapter++) {
				unlockChapter(chapter, GameType.classic);
				int chapterLevelSize = GameDataCsv
						.getChapterClassicSize(chapter);
				for (int index = 1; index <= chapterLevelSize; index++) {
					Classic level = GameDataCsv.getClassic(chapter, index);
					classicPassed[level.ID] = true;
					prefs.putBoolean(KEY_CLEAR + level.ID + GameType.classic,
							true);
				}
			}

			prefs.flush();
		}
	}

	public static void setVideoType(String type) {
		prefs.putString(VIDEO_TYPE, type);
		prefs.flush();
	}

	public static String getVideoType() {
		return prefs.getString(VIDEO_TYPE);
	}

	public static void setClearNumber(GameType type) {
		// Per-mode counter under the mode's string plus "clearNumber"; a missing key reads as 0,
		// so the first call stores 1.
		int number = prefs.getInteger(type + CLEAR_NUMBER) + 1;
		prefs.putInteger(type + CLEAR_NUMBER, number);
		prefs.flush();
	}

	public static void setClearNumber() {
		// Mixed-mode counter under its own "Mixed" prefix, separate from the per-mode counts.
		int number = prefs.getInteger("Mixed" + CLEAR_NUMBER) + 1;
		prefs.putInteger("Mixed" + CLEAR_NUMBER, number);
		prefs.flush();
	}

	public static int getClearNumber() {
		return prefs.getInteger("Mixed" + CLEAR_NUMBER);
	}

	public static int getUnlockPic() {
		// Clamps the stored count to at most 30; unlockPic keeps counting past that, but callers
		// never see more than 30.
		if (prefs.getInteger(UNLOCK_PIC)<=30) {
			return prefs.getInteger(UNLOCK_PIC);
		}
		return 30;
	}

	public static void unlockPic() {
		int number = prefs.getInteger(UNLOCK_PIC) + 1;
		prefs.putInteger(UNLOCK_PIC, number);
		prefs.flush();
	}

	public static int getClearNumber(GameType type) {
		return prefs.getInteger(type + CLEAR_NUMBER);
	}

	public static int getHardLevel() {
		// Defaults to 3 when the key is missing; first login stores 2 through initHardLevel.
		return prefs.getInteger(HARD_LEVEL, 3);
	}

	/**
	 * Streak counters for difficulty changes, held only in memory, so a restart starts the streaks
	 * from zero.
	 */
	public static int addNumr = 0;
	public static int lessNumr = 0;
	public static int clearNumr = 0;

	/**
	 * Four wins in a row raise the stored level by one, capped at 5; any loss resets the win
	 * streak. E.g. level 2 and four calls to this give 3, and the streak starts over.
	 */
	public static void addHardLevel() {
		addNumr++;
		lessNumr = 0;
		if (addNumr > 3) {
			int hardLevel = prefs.getInteger(HARD_LEVEL) + 1;
			hardLevel = Math.min(hardLevel, 5);
			prefs.putInteger(HARD_LEVEL, hardLevel);
			prefs.flush();
			addNumr = 0;
			clearNumr = 0;
		}
	}

	/**
	 * Three losses in a row lower the stored level by one, never below 0; a win resets the loss
	 * streak.
	 */
	public static void lessHardLevel() {
		lessNumr++;
		addNumr = 0;
		if (lessNumr > 2) {
			int hardLevel = prefs.getInteger(HARD_LEVEL) - 1;
			hardLevel = Math.max(hardLevel, 0);
			prefs.putInteger(HARD_LEVEL, hardLevel);
			prefs.flush();
			lessNumr = 0;
			clearNumr = 0;
		}
	}
	
	/**
	 * After three calls both streaks are cleared, so a mix of results moves nothing.
	 */
	public static void clearHardLevel() {
		clearNumr++;
		if (clearNumr > 2) {
			addNumr = 0;
			lessNumr = 0;
			clearNumr = 0;
		}
	}

	public static void initHardLevel() {// 初始化
		addNumr = 0;
		lessNumr = 0;
		clearNumr = 0;
		prefs.putInteger(HARD_LEVEL, 2);
		prefs.flush();
	}

	public static void setAddTimeItem(ItemModel.AddTime item) {
		// One key per chapter and level holding the extra seconds; refreshAddTimeItem sets it back
		// to 0 after use.
		prefs.putInteger(ITEM_ADD_TIME + item.getChapterID() + item.getLevelID(), item.getAddSeconds());
		prefs.flush();
	}

	public static int getAddTimeItem(int chapterID, int levelID) {
		return prefs.getInteger(ITEM_ADD_TIME + chapterID + levelID);
	}

	public static void refreshAddTimeItem(int chapterID, int levelID) {
		prefs.putInteger(ITEM_ADD_TIME + chapterID + levelID, 0);
		prefs.flush();
	}

	/**
	 * Writes the key without flushing, so it stays in memory until some later method calls flush.
	 */
	public static void setClearChapter(int chapterID, GameType type) {
		if (type == GameType.times) {
			clearChapterLevel[chapterID] = true;
			prefs.putBoolean(CLEAR_CHAPTER + chapterID + type, true);
		} else if (type == GameType.classic) {
			clearChapterClassic[chapterID] = true;
			prefs.putBoolean(CLEAR_CHAPTER + chapterID + type, true);
		}
	}

	/**
	 * Reads the in-memory arrays only; a mode other than times or classic always gives false.
	 */
	public static boolean isClearChapter(int chapterID, GameType type) {
		if (type == GameType.times) {
			return clearChapterLevel[chapterID];
		} else if (type == GameType.classic) {
			return clearChapterClassic[chapterID];
		}
		return false;
	}

	public static boolean isUnlockChapter(int chapterID, GameType type) {
		if (type == GameType.times) {
			// Out-of-range ids give false instead of throwing; every mode other than times uses
			// the classic array.
			if (chapterID >= 0 && chapterID < unlockChapterLevel.length) {
				return unlockChapterLevel[chapterID];
			} else {
				return false;
			}
		} else {
			if (chapterID >= 0 && chapterID < unlockChapterClaissic.length) {
				return unlockChapterClaissic[chapterID];
			} else {
				return false;
			}
		}
	}

	/**
	 * Returns true when the id is inside the array bounds for that mode, not whether the chapter
	 * is unlocked.
	 */
	public static boolean isChapterLimit(int chapterID, GameType type) {
		if (type == GameType.times) {
			return chapterID >= 0 && chapterID < unlockChapterLevel.length;
		} else {
			return chapterID >= 0 && chapterID < unlockChapterClaissic.length;
		}
	}
	/**
	 * Ids outside the array return without writing anything; a mode other than times or classic
	 * skips both arrays but still stores the key.
	 */
	public static void unlockChapter(int chapterID, GameType type) {
		if (type == GameType.times) {
			if (chapterID >= 0 && chapterID < unlockChapterLevel.length) {
				unlockChapterLevel[chapterID] = true;
			} else {
				return;
			}
		} else if (type == GameType.classic) {
			if (chapterID >= 0 && chapterID < unlockChapterClaissic.length) {
				unlockChapterClaissic[chapterID] = true;
			} else {
				return;
			}
		}
		prefs.putBoolean(UNLOCKED_CHAPTER + chapterID + type, true);
		prefs.flush();
	}

	/**
	 * Checks only the unlock flags from chapter 1 upward, so it returns true once every chapter is
	 * unlocked, whether or not it is cleared.
	 */
	public static boolean isAllClear(GameType gameType) {
		if (gameType == GameType.times) {
			for (int index = 1; index < unlockChapterLevel.length; index++) {
				if (!unlockChapterLevel[index])
					return false;
			}
			return true;
		} else if (gameType == GameType.classic) {
			for (int index = 1; index < unlockChapterClaissic.length; index++) {
				if (!unlockChapterClaissic[index])
					return false;
			}
			return true;
		}
		return false;
	}

	public static void unlockDailyLevel(int dailyIndex) {
		prefs.putBoolean(UNLOCKED_DAILYLEVEL+ dailyIndex, true);
		prefs.flush();
	}

	public static void setFirstStart(GameType type, int chapterID) {
		prefs.putBoolean(FIRST_START + type + chapterID, true);
		prefs.flush();
	}

	public static boolean getFirstStart(GameType type, int chapterID) {
		return prefs.getBoolean(FIRST_START + type + chapterID);
	}

	public static boolean isHasShownChapterAction(int chapterId, GameType gameType) {
		return prefs.getBoolean(isHasShownChapterAction + chapterId + gameType, false);
	}

	public static void setHasShownChapterAction(int chapterId, GameType gameType) {
		prefs.putBoolean(isHasShownChapterAction + chapterId + gameType, true);
		prefs.flush();
	}

	/**
	 * For times and classic this returns the unlock flag from the array, so true means the chapter
	 * is open; other modes read the stored key.
	 */
	public static boolean isLockedChapter(int chapterID, GameType type) {
		if (type == GameType.times) {
			return unlockChapterLevel[chapterID];
		} else if (type == GameType.classic) {
			return unlockChapterClaissic[chapterID];
		} else {
			return prefs.getBoolean(UNLOCKED_CHAPTER + chapterID + type, false);
		}
	}

	public static boolean isUnlockedDailyLevel(int date) {
		return prefs.getBoolean(UNLOCKED_DAILYLEVEL + date, false);
	}

	public static boolean isHasPassedDailyLevel() {
		return prefs.getBoolean(isHasPassedDailyLevel, false);
	}

	/**
	 * Maps chapter and in-chapter index to the global level ID and reads the array at that ID. For
	 * daily, chapterID is the day offset and levelID is ignored, matching the key written by
	 * SaveClear(int).
	 */
	public static boolean isClear(int chapterID, int levelID, GameType type) {
		if (type == GameType.times) {
			if (GameDataCsv.getLevel(chapterID, levelID) != null) {
				int id = GameDataCsv.getLevel(chapterID, levelID).ID;
				return levelPassed[id];
			} else {
				return false;
			}
		} else if (type == GameType.classic) {
			if (GameDataCsv.getClassic(chapterID, levelID) != null) {
				int id = GameDataCsv.getClassic(chapterID, levelID).ID;
				return classicPassed[id];
			} else {
				return false;
			}
		} else {
			return prefs.getBoolean(KEY_CLEAR + chapterID + GameType.daily, false);
		}
	}

	/**
	 * Times returns the first chapter that is unlocked but not cleared; classic returns the first
	 * chapter that is still locked. E.g. classic chapters 1 and 2 unlocked and 3 locked gives 3.
	 * When none matches, the last chapter is returned.
	 */
	public static int getUnlockChapterIndex(GameType type) {
		if (type == GameType.times) {
			for (int index = 1; index < unlockChapterLevel.length; index++) {
				if (unlockChapterLevel[index] && !clearChapterLevel[index]) {
					return index;
				}
			}
			return unlockChapterLevel.length - 1;
		} else if (type == GameType.classic) {
			for (int index = 1; index < unlockChapterClaissic.length; index++) {
				if (!unlockChapterClaissic[index]) {
					return index;
				}
			}
			return unlockChapterClaissic.length - 1;
		} else {
			return 0;
		}
	}
	/**
	 * 本月每日关卡完成数达到某一奖励档时，返回该档的奖励数量，否则返回0
	 * @param offset 距首次登录年份1月1日的天数
	 */
	public static int getAwardCurMonthDailyGiftNum(int offset) {
		// Turns the day offset into a date counted from 1 January of the first-login year. E.g.
		// offset 40 gives 10 February, so month is 1 and maxDay is 28 or 29.
		Calendar calendar = Calendar.getInstance();
		calendar.set(FilesUtils.getFirstLoginYear(), 0, 1);
		calendar.add(Calendar.DATE, offset);
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		calendar.get(Calendar.YEAR);
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		int clearNum = getCurMonthDailyFinishedNum(year, month, maxDay);//本月完成数

		DailyAward daily = GameDataCsv.getDailyAward(month + 1);
		// The top tier's threshold is replaced by the number of days in that month, so it needs
		// every day cleared. This writes into the object returned by getDailyAward.
		daily.AwardLevel[2][0] = maxDay;
		for (int i = 0; i < daily.AwardLevel.length; i++) {
			// Needs an exact match, so a tier pays only when the monthly count equals its
			// threshold, and not once the count has passed it.
			if (daily.AwardLevel[i][0] == clearNum) {
				switch (i) {
				case 0:
					FlurryManager.flurryLog_daily_reward10();
					break;
				case 1:
					FlurryManager.flurryLog_daily_reward20();
					break;
				case 2:
					FlurryManager.flurryLog_daily_reward30();
					break;
				default:
					break;
				}
				// Column 1 of the matched tier is the amount; the type method returns column 2 for
				// the same tier.
				return daily.AwardLevel[i][1];
			}
		}
		return 0;
	}
	/**
	 * Uses the same date and tier lookup as the amount method, but returns column 2 of the matched
	 * tier and logs the same analytics event, so calling both for one day logs it twice.
	 */
	public static int getAwardCurMonthDailyGiftType(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(FilesUtils.getFirstLoginYear(), 0, 1);
		calendar.add(Calendar.DATE, offset);
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		calendar.get(Calendar.YEAR);
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		int clearNum = getCurMonthDailyFinishedNum(year, month, maxDay);//本月完成数

		DailyAward daily = GameDataCsv.getDailyAward(month + 1);
		daily.AwardLevel[2][0] = maxDay;
		for (int i = 0; i < daily.AwardLevel.length; i++) {
			if (daily.AwardLevel[i][0] == clearNum) {
				switch (i) {
				case 0:
					FlurryManager.flurryLog_daily_reward10();
					break;
				case 1:
					FlurryManager.flurryLog_daily_reward20();
					break;
				case 2:
					FlurryManager.flurryLog_daily_reward30();
					break;
				default:
					break;
				}
				return daily.AwardLevel[i][2];
			}
		}
		return 0;
	}
	/**
	 * 
	 * @param chapterID
	 * @param type
	 * @return 解锁到第几关
	 */
	public static int getUnlockLevelIndex(int chapterID, GameType type) {
		// Returns the zero-based index of the first uncleared level. E.g. levels 1 and 2 cleared
		// and 3 not gives 2; a fully cleared chapter gives levelSize - 1.
		int levelSize = GameDataCsv.getChapterSize(type, chapterID);
		for (int i = 1; i <= levelSize; i++) {
			if (!isClear(chapterID, i, type)) {
				return i - 1;
			}
		}
		return levelSize - 1;
	}

	public static void SaveClear(Levels level) {
		levelPassed[level.ID] = true;
		prefs.putBoolean(KEY_CLEAR + level.ID + GameType.times, true);
		prefs.flush();
	}

	public static void SaveClear(Classic classic) {
		classicPassed[classic.ID] = true;
		prefs.putBoolean(KEY_CLEAR + classic.ID + GameType.classic, true);
		prefs.flush();
	}

	public static void SaveClear(int dayOffset) {
		// Also sets the flag that isHasPassedDailyLevel reads, so any daily clear turns it on for
		// good.
		prefs.putBoolean(KEY_CLEAR + dayOffset + GameType.daily, true);
		prefs.putBoolean(isHasPassedDailyLevel, true);
		prefs.flush();
	}

	public static void SaveClear(int mixedLv, int hardLv) {
		// Stores only the mixed-mode level, which getMixedLv reads back.
		prefs.putInteger(MIXED_LEVEL, mixedLv);
		prefs.flush();
	}

	public static int CateClearNumber(GameType type, int chapterID) {
		// Calls isClear once per level, so each call does a GameDataCsv lookup.
		int levelSize = GameDataCsv.getChapterSize(type, chapterID);
		int clearNumber = 0;
		for (int i = 1; i <= levelSize; i++) {
			if (isClear(chapterID, i, type)) {
				clearNumber++;
			}
		}
		return clearNumber;
	}

	public static int addHintNumber(int addNumber) {

		// Opens and loads the store on demand, so this also works before prepare has been called.
		if (prefs == null) {
			prepare();
		}
		// A negative addNumber spends hints; there is no lower bound, so spending more than the
		// stock stores a negative count.
		int hintNumber = prefs.getInteger(HINT_NUMBER) + addNumber;
		prefs.putInteger(HINT_NUMBER, hintNumber);
		prefs.flush();
		return hintNumber;
	}

	/**
	 * 获取收集的代替按钮数目
	 * 
	 * @return
	 */
	public static int getHintNumber() {
		return prefs.getInteger(HINT_NUMBER);
	}

	public static int addHammerNumber(int addNumer) {

		if (prefs == null) {
			prepare();
		}
		// Works the same way as addHintNumber, but for the hammer count, which LoginInit may later
		// turn into chapter unlocks.
		int hammerNumber = prefs.getInteger(HAMMER_NUMBER) + addNumer;
		prefs.putInteger(HAMMER_NUMBER, hammerNumber);
		prefs.flush();
		return hammerNumber;
	}

	public static int getHammerNumber() {
		return prefs.getInteger(HAMMER_NUMBER);
	}

	public static boolean getIsShowedRate(int homeCount) {
		// One flag per home-screen count, so the rating prompt is tracked separately for each
		// count.
		return prefs.getBoolean(isShowedRate + homeCount, false);
	}

	public static void setIsShowedRate(int homeCount) {
		prefs.putBoolean(isShowedRate + homeCount, true);
		prefs.flush();
	}

	public static boolean getIsRated() {
		return prefs.getBoolean(isRated, false);
	}

	public static void setIsRated() {
		prefs.putBoolean(isRated, true);
		prefs.flush();
	}

	// 首次登录的月份
	public static int getFirstLoginMonth() {
		// Month is zero-based as in Calendar; both values are written once, on first login.
		return prefs.getInteger(FIRST_LOGIN_MONTH);
	}

	// 首次登录的年份
	public static int getFirstLoginYear() {
		return prefs.getInteger(FIRST_LOGIN_YEAR);
	}

	/**
	 * Counts days from 1 January of the first-login year to the given date; month is zero-based,
	 * and earlier dates give negative offsets.
	 */
	public static int getDailyOffset(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(FilesUtils.getFirstLoginYear(), 0, 1);
		long first = calendar.getTime().getTime();
		calendar.set(year, month, day);
		// Both instants come from the same Calendar, so they share the current time of day. The
		// day count is rounded so a daylight-saving shift does not change it, e.g. the second day
		// of February in the first-login year gives 32.
		long times = Math.round((calendar.getTime().getTime() - first) / (1000.0 * 3600 * 24));
		return (int) (times);
	}

	public static int getCurMonthDailyFinishedNum(int year, int month, int maxDay) {
		int num = 0;
		// Day 1 of the month gives the base offset, and each of the maxDay following offsets is
		// checked as a daily clear.
		int offset = FilesUtils.getDailyOffset(year, month, 1);
		for (int i = 0; i < maxDay; i++) {
			if (isClear(offset + i, 0, GameType.daily)) {
				num++;
			}
		}
		return num;
	}

	public static boolean getIsTutorFinished(int index) {
		return prefs.getBoolean(IS_TUTOR_FINISHED + index, false);
	}

	public static void setIsTutorFinished(int index) {
		prefs.putBoolean(IS_TUTOR_FINISHED + index, true);
		prefs.flush();
	}

	public static void setVoiceOn(boolean voiceOn) {
		// Updates the cached flag and stores it under the key that LoginInit reads on the next
		// start.
		FilesUtils.isSoundOn = voiceOn;
		prefs.putBoolean("isSoundOn", voiceOn);
		prefs.flush();
	}

	public static void setDarkOn(boolean darkOn) {
		FilesUtils.isDarkOn = darkOn;
		prefs.putBoolean("isDarkOn", darkOn);
		prefs.flush();
	}

	public static void setVibrationOn(boolean vibrationOn) {
		FilesUtils.isVibrationOn = vibrationOn;
		prefs.putBoolean("isVibrationOn", vibrationOn);
		prefs.flush();
	}

	public static void setIsGotoGameScreen() {
		prefs.putBoolean(ISHASGOTOGAMESCREENCNT, true);
		prefs.flush();
	}

	/**
	 * Opens the store on the first call only; Gdx.app must already exist, so this works only after
	 * the libGDX application has started.
	 */
	public static Preferences getPreferences() {
		if (prefs == null) {
			prefs = Gdx.app.getPreferences(FILE_NAME);
		}
		return prefs;
	}

	public static boolean getIsFirstLogin() {
		// True until LoginInit writes FIRST_LOGIN, so after prepare has run this returns false
		// even on a fresh install.
		return !getPreferences().getBoolean(FIRST_LOGIN);
	}

	public static boolean getIsFirstABTest() {
		// True only when the ABTEST51 key is absent, regardless of its stored value.
		return !getPreferences().contains(ABTEST51);
	}

	public static boolean getIsMainMode() {
		return false;
	}

	public static boolean getIsThemeMode() {
		return false;
	}

	public static boolean getIsDailyTask() {
		getPreferences();
		// Returns true if ABTEST19 or ABTEST20 is stored as true; otherwise it returns ABTEST24,
		// which defaults to true when absent.
		if (prefs.getBoolean(ABTEST19)) {
			return prefs.getBoolean(ABTEST19, true);
		} else if (prefs.getBoolean(ABTEST20)) {
			return prefs.getBoolean(ABTEST20, true);
		} else {
			return prefs.getBoolean(ABTEST24, true);
		}
	}

	public static boolean getIsHasGotoGameScreen() {
		return getPreferences().getBoolean(ISHASGOTOGAMESCREENCNT, false);
	}

	public static void initABTEST() {

		// If prepare has already run, LoginInit has set FIRST_LOGIN and this takes the
		// returning-user branch.
		boolean isFirstLogin = getIsFirstLogin();
		if (isFirstLogin) {
			if (getIsFirstABTest()) {// 第一次放置
				// A draw from 0 to 99 splits new users about evenly, and the group is stored so
				// later launches keep it.
				int num = new Random().nextInt(100);
				isABTestA = (num < 50) ? true : false;
				prefs.putBoolean(ABTEST51, isABTestA);
			} else {
				isABTestA = getIsABTestA();
			}
			if (isABTestA) {
				prefs.putString(VERSION, "A");
			} else {
				prefs.putString(VERSION, "B");
			}
			prefs.flush();
		} else {
			// A returning user without a stored group is put in group A with version "O".
			if (getIsFirstABTest()) {// 第一次放置
				isABTestA = true;
				prefs.putString(VERSION, "O");
			} else {
				isABTestA = getIsABTestA();
			}
			// getString returns an empty string for a missing key, so any user still without a
			// version gets "O".
			if (prefs.getString(VERSION).length() < 1) {
				prefs.putString(VERSION, "O");
			}
			prefs.putBoolean(ABTEST51, isABTestA);
			prefs.flush();
		}

	}

	public static String getVersion() {
		return prefs.getString(VERSION);
	}

	public static boolean getIsABTestA() {
		return prefs.getBoolean(ABTEST51, true);
	}

	public static boolean getHamerIsAB() {
		return prefs.getBoolean(ABTEST14, true);
	}

	public static int getMixedLv() {
		return prefs.getInteger(MIXED_LEVEL);
	}

	private static void LoginInit() {
		int levelSize = GameDataCsv.getLevelSize();
		// Arrays are one larger than the counts so 1-based IDs and chapter numbers index them
		// directly.
		levelPassed = new boolean[levelSize + 1];

		classicPassed = new boolean[GameDataCsv.getClassicSize() + 1];

		unlockChapterClaissic = new boolean[GameDataCsv
				.getClassicChapterSize() + 1];
		unlockChapterLevel = new boolean[GameDataCsv.getLevelChapterSize() + 1];
		clearChapterLevel = new boolean[GameDataCsv.getLevelChapterSize() + 1];
		clearChapterClassic = new boolean[GameDataCsv.getClassicChapterSize() + 1];

		dailyPassed = new HashMap<Integer, Boolean>();

		isSoundOn = prefs.getBoolean("isSoundOn", true);
		isDarkOn = prefs.getBoolean("isDarkOn", true);
		isMusicOn = prefs.getBoolean("isMusicOn", true);

		isAdFree = prefs.getBoolean("isAdFree", false);

		isVibrationOn = prefs.getBoolean("isVibrationOn", false);

		boolean isFirstLogin = getIsFirstLogin();

		// First-login defaults: difficulty 2, picture 1 downloaded and unlocked, chapter 1 open in
		// both modes, and 6 hints.
		if (isFirstLogin) {
			initHardLevel();
			prefs.putBoolean(IS_DOWNLOAD+ 1, true);
			prefs.putInteger(FIRST_LOGIN_MONTH, Calendar.getInstance().get(Calendar.MONTH));
                        prefs.putInteger(FIRST_LOGIN_YEAR, Calendar.getInstance().get(Calendar.YEAR));
			unlockPic();

			String picName = 1 + "";
			setPicName(picName);

			for (int chapter = 1; chapter <= 1; chapter++) {
				// The arrays are still empty here, but this writes the key, which the loading
				// loops below read back.
				unlockChapter(chapter, GameType.times);
			}

			for (int chapter = 1; chapter <= 1; chapter++) {
				unlockChapter(chapter, GameType.classic);
			}

			int hintNumber = 6;
			prefs.putInteger(HINT_NUMBER, hintNumber);
			prefs.putBoolean(FIRST_LOGIN, true);

			prefs.putInteger(MIXED_LEVEL, 0);
			prefs.flush();
		}
		// 把剩余的锤子换成解锁的章节
		if (prefs.getInteger(HAMMER_NUMBER)>0&&!getHamerIsAB()) {
			int hammerNumber = prefs.getInteger(HAMMER_NUMBER);
			int tempNum = 0;
			// Writes only preference keys, which are read back into the arrays further down. The
			// classic loop stops at the last chapter; the times loop may reach one past it.
			for (int i = 2; i < unlockChapterClaissic.length; i++) {
				if (!prefs.getBoolean(UNLOCKED_CHAPTER + i + GameType.classic)) {
					if (tempNum < hammerNumber) {
						prefs.putBoolean(UNLOCKED_CHAPTER + i + GameType.classic, true);
						tempNum++;
					}
				}
			}
			for (int i = 2; i <= unlockChapterLevel.length; i++) {
				if (!prefs.getBoolean(UNLOCKED_CHAPTER + i + GameType.times)) {
					if (tempNum < hammerNumber) {
						prefs.putBoolean(UNLOCKED_CHAPTER + i + GameType.times, true);
						tempNum++;
					}
				}
			}
			prefs.putInteger(HAMMER_NUMBER, 0);

			// Resets the map numbering so slot 1 has id 1 and the next new slot from getMapId gets
			// 2.
			prefs.putInteger("MapTotal",1);
			prefs.putInteger("Map1", 1);

			prefs.flush();
		}

		// The classic loop below starts at 1, so this keeps chapter 0 unlocked for classic only.
		unlockChapterClaissic[0] = true;
		int levelSize2 = GameDataCsv.getLevelSize();
		// These loops overwrite every flag from slot 1 upward with the stored keys, which makes
		// the keys the source of truth.
		for (int index = 1; index <= levelSize2; index++) {
			levelPassed[index] = prefs.getBoolean(KEY_CLEAR + index + GameType.times);
		}
		int classicSize = GameDataCsv.getClassicSize();
		for (int index = 1; index <= classicSize; index++) {
			classicPassed[index] = prefs.getBoolean(KEY_CLEAR + index
					+ GameType.classic);
		}
		for (int i = 1; i < unlockChapterClaissic.length; i++) {
			unlockChapterClaissic[i] = prefs.getBoolean(UNLOCKED_CHAPTER + i
					+ GameType.classic, false);
		}
		for (int i = 1; i < unlockChapterLevel.length; i++) {
			unlockChapterLevel[i] = prefs.getBoolean(UNLOCKED_CHAPTER + i
					+ GameType.times, false);
		}
		for (int index = 1; index < clearChapterLevel.length; index++) {
			clearChapterLevel[index] = prefs.getBoolean(CLEAR_CHAPTER + index
					+ GameType.times, false);
		}
		for (int index = 1; index < clearChapterClassic.length; index++) {
			clearChapterClassic[index] = prefs.getBoolean(CLEAR_CHAPTER + index
					+ GameType.classic, false);
		}

		isABTestA = getIsABTestA();
		// Stores the literal string "null" on every launch, so each session starts with that video
		// type.
		setVideoType("null");

	}

	/**
	 * 解锁所有关数，测试入口;
	 */
	public static void testUnlock() {
		// 解锁所有关数
		int levelSize = GameDataCsv.getLevelSize();
		// Marks every level passed except those whose ID is a multiple of 30. E.g. IDs 30 and 60
		// stay uncleared.
		for (int i = 1; i <= levelSize; i++) {
			if (i % 30 != 0) {
				levelPassed[i] = true;
				prefs.putBoolean(KEY_CLEAR + i + GameType.times, true);
			}
		}
		int classicSize = GameDataCsv.getClassicSize();
		for (int i = 1; i <= classicSize; i++) {
			if (i % 30 != 0) {
				classicPassed[i] = true;
				prefs.putBoolean(KEY_CLEAR + i + GameType.classic, true);
			}
		}

		int levelChapterSize = GameDataCsv.getLevelChapterSize();
		for (int i = 1; i <= levelChapterSize; i++) {
			unlockChapterLevel[i] = true;
			prefs.putBoolean(UNLOCKED_CHAPTER + i + GameType.times, true);
		}
		int ClassicChapterSize = GameDataCsv.getClassicChapterSize();
		for (int i = 1; i <= ClassicChapterSize; i++) {
			unlockChapterClaissic[i] = true;
			prefs.putBoolean(UNLOCKED_CHAPTER + i + GameType.classic, true);
		}
		prefs.flush();

	}

	public static void testChapterUnlock() {
		// Marks IDs 2 to 29 as passed in both modes without flushing; both modes need at least 29
		// levels, or the arrays are indexed out of bounds.
		for (int i = 1; i <= 29; i++) {
			if (i != 1) {
				levelPassed[i] = true;
				classicPassed[i] = true;
				prefs.putBoolean(KEY_CLEAR + i + GameType.times, true);
				prefs.putBoolean(KEY_CLEAR + i + GameType.classic, true);
			}
		}

	}

	public static void setPicName(String name) {
		prefs.putString(PIC_NAME, name);
		prefs.flush();
	}

	public static String getPicName() {
		// getString returns an empty string for a missing key, so this falls back to picture "1".
		if (prefs.getString(PIC_NAME).length() >= 1) {
			return prefs.getString(PIC_NAME);
		} else {
			return "1";
		}
	}

	public static void setIsDownload(String picId) {
		// One flag per picture id; first login marks picture 1.
		prefs.putBoolean(IS_DOWNLOAD + picId, true);
		prefs.flush();
	}

	public static void setIsDownload(String picId, Boolean isDownload) {
		prefs.putBoolean(IS_DOWNLOAD + picId, isDownload);
		prefs.flush();
	}

	public static boolean getIsDownload(String picId) {
		return prefs.getBoolean(IS_DOWNLOAD + picId, false);
	}

	/**
	 * Counts chapters that are not cleared in both modes. E.g. 5 times chapters with 2 cleared and
	 * 4 classic with 1 cleared gives 6.
	 */
	public static int getLockChapterNum() {
		int num = 0;
		for (int index = 1; index < clearChapterLevel.length; index++) {
			if (!clearChapterLevel[index]) {
				num++;
			}
		}
		for (int index = 1; index < clearChapterClassic.length; index++) {
			if (!clearChapterClassic[index]) {
				num++;
			}
		}
		return num;
	}
	public static int getMapId(int index){
		// Slots get ids in order the first time they are asked for and keep them after that. E.g.
		// with MapTotal 1, a new slot gets 2, and MapTotal becomes 2.
		int id=prefs.getInteger("Map"+index,-1);
			if(id==-1){
				id=prefs.getInteger("MapTotal",0)+1;
				prefs.putInteger("MapTotal",id);
				prefs.putInteger("Map"+index,id);
				prefs.flush();
				return id;
			}
		return id;
	}

	public static void CheckIsHasStiker() {
	}
}
