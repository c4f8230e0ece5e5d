/*
 * Keeps the player's progress and settings in the "game_preferences" store, and mirrors
 * classic-mode progress into three boolean arrays indexed by level id or chapter id.
 * getPreferences opens this store together with the master, daily and word stores. initialize then
 * builds the arrays in loadState and moves chapters forward with updateChapterUnlocks, which
 * markLevelCleared runs again after each cleared classic level. Most methods dereference prefs
 * directly, so getPreferences or initialize must run first; only addHintNumber initializes on its
 * own. Keys are built by concatenation with the GameMode name as a suffix: "isClear" + 12 +
 * classic gives "isClear12classic".
 */
package app.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import y3.FoodEntry;

import java.util.Calendar;
import java.util.Random;

public abstract class GameData {
    public static boolean isSoundOn = true;
    public static boolean isMusicOn = true;
    public static boolean isVibrationOn;
    public static boolean isDarkModeOn = true; // 是否是暗夜模式
    /**
     * Stays -1 until loadState or assignAbTestVersion reads or picks a group.
     */
    public static int abTestGroup = -1;
    public static boolean isTestMode;
    public static boolean isDebugMode;
    public static boolean isNewUser;
    /**
     * The mode of the level being played, set when a classic level is arranged.
     */
    public static GameMode currentMode;
    private static Preferences prefs;
    /**
     * Indexed by global level id; slot 0 is unused.
     */
    private static boolean[] clearedLevels;
    /**
     * Indexed by chapter id from 1 to the map count; loadState sets slot 0 to true.
     */
    private static boolean[] unlockedChapters;
    private static boolean[] clearedChapters;

    /**
     * These values are stored under "ABTEST90"; pickAbTestGroup only ever yields groupA or groupB.
     */
    public static int groupA = 1;
    public static int groupB = 2;
    public static int groupC = 3;

    public static boolean isAbTestUnset() {
        return !getPreferences().contains("ABTEST90");
    }

    /**
     * Returns true until loadState records "firstLogin" on the first launch.
     */
    public static boolean isFirstLaunch() {
        return !getPreferences().getBoolean("firstLogin");
    }

    public static boolean isRated() {
        return prefs.getBoolean("isRated", false);
    }

    public static boolean isRateShown(int chapterId) {
        return prefs.getBoolean("isShowedRate" + chapterId, false);
    }

    public static boolean isTutorialFinished(int chapterId) {
        return prefs.getBoolean("isTUtorFinished" + chapterId, false);
    }

    public static String getLastQuitLocation() {
        return prefs.getString("lastQuitLocation", "");
    }

    /**
     * Returns the count only at milestones, which are multiples of 5 from 5 to 100: 35 gives "35",
     * while 36, 0 and 105 give "".
     */
    public static String getLevelCompleteMilestone() {
        int levelComplete = prefs.getInteger("level_complete", 0);
        return (levelComplete > 100 || levelComplete < 1 || levelComplete % 5 != 0) ? "" : levelComplete + "";
    }

    /**
     * With isCapLimit, a count of 41 or more shows as "40+".
     */
    public static String getLevelCompleteText(boolean isCapLimit) {
        int levelComplete = prefs.getInteger("level_complete", 0);
        return (isCapLimit && levelComplete > 40) ? "40+" : levelComplete + "";
    }

    /**
     * Chapter 1 uses the bare key and other chapters append their id, in the same way as
     * setLevelFindWord.
     */
    public static String getLevelFindWord(int chapterId) {
        return chapterId == 1 ? prefs.getString("levelFindWord", "") :
                prefs.getString("levelFindWord" + chapterId, "");
    }

    public static int getLevelStartCount() {
        return prefs.getInteger("LevelStartCount", 0);
    }

    /**
     * Opens this store once, but opens the other three stores on every call, so a single call
     * readies all of them.
     */
    public static Preferences getPreferences() {
        if (prefs == null) {
            prefs = Gdx.app.getPreferences("game_preferences");
        }
        MasterProgress.getPreferences();
        DailyPrefs.getPreferences();
        WordProgressPrefs.getPreferences();
        return prefs;
    }

    /**
     * In classic mode, returns the first chapter from 1 up that is not unlocked, or the last
     * chapter when all are unlocked; other modes return 0. It needs the arrays from loadState.
     */
    public static int findFirstLockedChapter(GameMode mode) {
        if (mode == GameMode.classic) {
            for (int i = 1; i < unlockedChapters.length; ++i) {
                if (!unlockedChapters[i])
                    return i;
            }
            return unlockedChapters.length - 1;
        }
        return 0;
    }

    public static String getVersion() {
        return prefs.getString("version");
    }

    public static int getVideoRecordDay() {
        return prefs.getInteger("videoRecordDay", 0);
    }

    public static String getVideoShowText() {
        int v = prefs.getInteger("video_show", 0);
        // The increment methods stop this counter at 21, which is shown as "20+".
        return (v < 21) ? v + "" : "20+";
    }

    public static String getVideoType() {
        return prefs.getString("vidoeType");
    }

    public static String getInterstitialShowText() {
        int i = prefs.getInteger("interstitial_show", 0);
        return (i < 21) ? i + "" : "20+";
    }

    /**
     * randomInt runs from 0 to 89, so 0 to 44 gives groupA and 45 to 89 gives groupB, an even
     * split.
     */
    private static int pickAbTestGroup(int randomInt) {
        return (randomInt < 45) ? groupA : groupB;
    }

    /**
     * On a first launch a group is picked once, kept in "ABTEST90", and the version letter follows
     * it. A user who already had data but no stored group is put in groupA with version "O". The
     * first-launch branch is only taken if this runs before loadState sets firstLogin.
     */
    public static void assignAbTestVersion() {
        if (isFirstLaunch()) {
            if (isAbTestUnset()) {
                abTestGroup = pickAbTestGroup(new Random().nextInt(90));
                prefs.putInteger("ABTEST90", abTestGroup);
            } else {
                abTestGroup = getAbTestGroup();
            }

            if (abTestGroup == groupA) {
                prefs.putString("version", "A");
            } else if (abTestGroup == groupB) {
                prefs.putString("version", "B");
            } else if (abTestGroup == groupC) {
                prefs.putString("version", "C");
            }

        } else {
            if (isAbTestUnset()) {
                abTestGroup = groupA;
                prefs.putString("version", "O");
            } else {
                abTestGroup = getAbTestGroup();
            }

            // An existing user with no version letter gets "O"; a letter that is already stored is
            // kept.
            if (prefs.getString("version").length() < 1) {
                prefs.putString("version", "O");
            }
            prefs.putInteger("ABTEST90", abTestGroup);
        }
        prefs.flush();
    }

    /**
     * Checks only the array range 0 to the map count; mode is not used.
     */
    public static boolean isValidChapter(int chapterId, GameMode mode) {
        return chapterId >= 0 &&
                chapterId < unlockedChapters.length;
    }

    /**
     * In classic mode, the chapter-local position is resolved to a global level id through
     * board.GameData, and an unknown position gives false. Other modes read the daily flag, where
     * chapterId is a day index from getDayIndex, and ignore localIndex.
     */
    public static boolean isLevelCleared(int chapterId, int localIndex, GameMode mode) {
        if (mode == GameMode.classic) {
            FoodEntry entry = board.GameData.getEntry(chapterId, localIndex);
            return entry != null && clearedLevels[entry.id];
        } else {
            return prefs.getBoolean("isClear" + chapterId + GameMode.daily, false);
        }
    }

    /**
     * For classic mode, chapterId must lie between 0 and the map count.
     */
    public static boolean isChapterCleared(int chapterId, GameMode mode) {
        if (mode == GameMode.classic) {
            return clearedChapters[chapterId];
        } else {
            return false;
        }
    }

    public static boolean isChapterUnlockedInRange(int chapterId, GameMode mode) {
        return chapterId >= 0 &&
                chapterId < unlockedChapters.length && unlockedChapters[chapterId];
    }

    public static boolean isUploadedAfInDays(int days) {
        return prefs.getBoolean("isUploadAFInDays" + days, false);
    }

    /**
     * In test mode, every chapter is then unlocked and every level marked cleared, and the flags
     * are written so they persist.
     */
    public static void initialize() {
        prefs = getPreferences();
        loadState();
        updateChapterUnlocks();

        if (isTestMode) {
            for (int i = 1; i <= board.GameData.getMapCount(); i++) {
                unlockChapter(i, GameMode.classic);
                for (int k = 1; k <= board.GameData.getCountById(i); k++) {
                    FoodEntry foodEntry = board.GameData.getEntry(i, k);
                    clearedLevels[foodEntry.id] = true;
                    prefs.putBoolean("isClear" + foodEntry.id + GameMode.classic, true);
                }
            }
            prefs.flush();
        }
    }

    public static void setCoinCount(int coinCount) {
        // Values above 99999 are clamped to 99999.
        if (coinCount > 99999) {
            coinCount = 99999;
        }
        prefs.putInteger("coinCount", coinCount).flush();
    }

    public static void setDailyVideoPlayCount(int dailyVideoPlayCount) {
        prefs.putInteger("dailyVideoPlayCount", dailyVideoPlayCount).flush();
    }

    public static void setHintNumber(int hintNumber) {
        prefs.putInteger("hintNumber", hintNumber).flush();
    }

    /**
     * Counts positions from 1 up to the plan count for this mode and chapter.
     */
    public static int countClearedLevels(GameMode mode, int chapterId) {
        int count = 0;
        int length = board.GameData.getPlanCount(mode, chapterId);
        for (int j = 1; j <= length; ++j) {
            if (isLevelCleared(chapterId, j, mode)) {
                ++count;
            }
        }
        return count;
    }

    public static boolean isTutorTestDone(int chapterId) {
        return prefs.getBoolean("tutorTestAB65" + chapterId, false);
    }

    /**
     * Writes without flushing, so the value reaches storage on the next flush by any other setter.
     */
    public static void setVideoRecordDay(int i) {
        prefs.putInteger("videoRecordDay", i);
    }

    private static void loadState() {
        // The arrays are one longer than the counts, so 1-based ids index them directly.
        clearedLevels = new boolean[board.GameData.getTypeCount() + 1];
        unlockedChapters = new boolean[board.GameData.getMapCount() + 1];
        clearedChapters = new boolean[board.GameData.getMapCount() + 1];
        isSoundOn = prefs.getBoolean("isSoundOn", true);
        isMusicOn = prefs.getBoolean("isMusicOn", true);
        isVibrationOn = prefs.getBoolean("isVibrationOn", false);
        isDarkModeOn = prefs.getBoolean("isDarkModeOn", true);
        // On a first launch, records the start time (Calendar months start at 0), unlocks chapter
        // 1, and sets firstLogin so that later isFirstLaunch calls return false.
        if (isFirstLaunch()) {
            isNewUser = true;
            prefs.putBoolean("isDownload1", true);
            prefs.putInteger("firstLoginHour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            prefs.putInteger("firstLoginDay", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            prefs.putInteger("firstLoginMonth", Calendar.getInstance().get(Calendar.MONTH));
            prefs.putInteger("firstLoginYear", Calendar.getInstance().get(Calendar.YEAR));
            unlockChapter(1, GameMode.classic);
            prefs.putBoolean("firstLogin", true);
            prefs.putInteger("mixedLv", 0);
            prefs.putBoolean("isMusicOn", true);
            prefs.flush();
        } else {
            isNewUser = false;
            // A returning user with no saved music setting starts with music off, unlike a new
            // user.
            if (!prefs.contains("isMusicOn")) {
                isMusicOn = false;
                prefs.putBoolean("isMusicOn", false);
            }
        }

        unlockedChapters[0] = true;

        for (int i = 1; i <= board.GameData.getTypeCount(); ++i) {
            // Missing flags read as false.
            clearedLevels[i] = prefs.getBoolean("isClear" + i + GameMode.classic);
        }

        for (int i = 1; i < unlockedChapters.length; ++i) {
            unlockedChapters[i] = prefs.getBoolean("unlockedChapter" + i + GameMode.classic, false);
        }

        for (int i = 1; i < clearedChapters.length; ++i) {
            clearedChapters[i] = prefs.getBoolean("clearChapter" + i + GameMode.classic, false);
        }

        abTestGroup = getAbTestGroup();
        // Resets the stored video type string on every load.
        setVideoType("null");
    }

    public static void setDictionary(String dictionary) {
        prefs.putString("dictionary", dictionary).flush();
    }

    public static void markDailyLevelCleared(int chapterId) {
        prefs.putBoolean("isClear" + chapterId + GameMode.daily, true).flush();
    }

    public static void setLevelGameTime(int chapterId, float time) {
        if (chapterId == 1) {
            prefs.putFloat("levelGameTime", time);
        } else {
            prefs.putFloat("levelGameTime" + chapterId, time);
        }
        prefs.flush();
    }

    /**
     * The entry id is the global level id, used directly as the array index.
     */
    public static void markLevelCleared(FoodEntry entry) {
        clearedLevels[entry.id] = true;
        prefs.putBoolean("isClear" + entry.id + GameMode.classic, true).flush();
        // Clears a finished chapter and unlocks the next one at once, not only at the next start.
        updateChapterUnlocks();
    }

    public static void setLevelFindWord(int chapterId, String findWord) {
        if (chapterId == 1) {
            prefs.putString("levelFindWord", findWord);
        } else {
            prefs.putString("levelFindWord" + chapterId, findWord);
        }
        prefs.flush();
    }

    public static void incrementClearNumber(GameMode mode) {
        // The key is the mode name plus "clearNumber", such as "dailyclearNumber"; a missing key
        // counts from 0.
        int v = prefs.getInteger(mode + "clearNumber") + 1;
        prefs.putInteger(mode + "clearNumber", v);
        prefs.flush();
    }

    /**
     * Stores nowMillis and returns the whole days since the last call, minus 1. Thirty hours later
     * gives 1-1 = 0, and under 24 hours gives -1, the same value as the very first call. A clock
     * earlier than the stored time returns -2 and stores nothing.
     */
    public static int getDaysSinceLastPlay(long nowMillis) {
        long playDate = prefs.getLong("playDateTime", -1);
        if (nowMillis < playDate) {
            return -2;
        }
        prefs.putLong("playDateTime", nowMillis);
        if (playDate == -1) {
            return -1;
        }
        return (int) ((nowMillis - playDate) / (24 * 3600 * 1000)) - 1;
    }

    public static int addHintNumber(int inc) {
        // This is the only accessor that initializes the store itself when called before startup.
        if (prefs == null) {
            GameData.initialize();
        }
        int hintNumber = GameData.prefs.getInteger("hintNumber") + inc;
        GameData.prefs.putInteger("hintNumber", hintNumber);
        GameData.prefs.flush();
        return hintNumber;
    }

    /**
     * For modes other than classic, this only flushes.
     */
    public static void markChapterCleared(int chapterId, GameMode mode) {
        if (mode == GameMode.classic) {
            clearedChapters[chapterId] = true;
            prefs.putBoolean("clearChapter" + chapterId + mode, true);
        }
        prefs.flush();
    }

    public static void incrementInterstitialShow() {
        int v = prefs.getInteger("interstitial_show", 0);
        // Stops at 21, which getInterstitialShowText shows as "20+".
        if (v < 21) {
            ++v;
            prefs.putInteger("interstitial_show", v).flush();
        }
    }

    public static void setDarkModeOn(boolean darkModeOn) {
        GameData.isDarkModeOn = darkModeOn;
        prefs.putBoolean("isDarkModeOn", darkModeOn).flush();
    }

    public static void incrementLevelComplete() {
        int levelComplete = prefs.getInteger("level_complete", 0);
        ++levelComplete;
        prefs.putInteger("level_complete", levelComplete).flush();
    }

    public static void markFirstStart(GameMode gameMode, int chapterId) {
        prefs.putBoolean("firstStart" + gameMode + chapterId, true).flush();
    }

    public static void incrementVideoShow() {
        int v = prefs.getInteger("video_show", 0);
        if (v < 21) {
            ++v;
            prefs.putInteger("video_show", v).flush();
        }
    }

    public static void setGameContinue(String gameContinue) {
        prefs.putString("GameContinue", gameContinue).flush();
    }

    /**
     * Recomputes chapter state from the stored level flags; it needs the arrays built by
     * loadState.
     */
    private static void updateChapterUnlocks() {
        // currentMax ends as the highest unlocked chapter, or 1 if none is unlocked.
        int currentMax = 1;
        for (int i = 1; i <= board.GameData.getMapCount(); ++i) {
            if (isChapterUnlocked(i, GameMode.classic)) {
                currentMax = i;
            }
        }

        if (!isTestMode) {
            // Outside test mode, any chapter up to currentMax whose levels are all cleared is
            // marked cleared.
            for (int j = 1; j <= currentMax; ++j) {
                if (!isChapterCleared(j, GameMode.classic)) {
                    int localIndex = 1;
                    for (; localIndex <= board.GameData.getCountById(j); ++localIndex) {
                        FoodEntry entry = board.GameData.getEntry(j, localIndex);
                        if (!prefs.getBoolean("isClear" + entry.id + GameMode.classic, false)) {
                            break;
                        }
                    }
                    if (localIndex > board.GameData.getCountById(j)) {
                        markChapterCleared(j, GameMode.classic);
                    }
                }
            }
        }

        // Fills gaps by unlocking any chapter up to currentMax that is neither unlocked nor
        // cleared.
        for (int k = 1; k <= currentMax; ++k) {
            if (!isChapterUnlocked(k, GameMode.classic) && !isChapterCleared(k, GameMode.classic)) {
                unlockChapter(k, GameMode.classic);
            }
        }

        // When every level of currentMax is cleared and a later chapter exists, currentMax is
        // marked cleared and the next chapter is unlocked. For example, with chapters 1 and 2
        // unlocked and all of chapter 2 cleared, chapter 3 is unlocked. Only one chapter moves
        // forward per call.
        for (int l = 1; l <= board.GameData.getCountById(currentMax); ++l) {
            FoodEntry entry = board.GameData.getEntry(currentMax, l);
            if (!prefs.getBoolean("isClear" + entry.id + GameMode.classic, false)) {
                return;
            }
        }
        if (currentMax < board.GameData.getMapCount()) {
            markChapterCleared(currentMax, GameMode.classic);
            unlockChapter(currentMax + 1, GameMode.classic);
        }
    }

    public static void setTutorTestDone(int chapterId) {
        prefs.putBoolean("tutorTestAB65" + chapterId, true).flush();
    }

    public static int getAbTestGroup() {
        return prefs.getInteger("ABTEST90", -1);
    }

    public static void setGotoGameScreen() {
        prefs.putBoolean("isGotoGameScreen", true).flush();
    }

    public static void setRated() {
        prefs.putBoolean("isRated", true).flush();
    }

    public static int getClearNumber(GameMode mode) {
        return prefs.getInteger(mode + "clearNumber");
    }

    public static void setRateShown(int chapterId) {
        prefs.putBoolean("isShowedRate" + chapterId, true).flush();
    }

    public static int getCoinCount() {
        // In test or debug mode, the balance is topped up to 90000 whenever it falls below 1000;
        // otherwise the default is 200 when no balance is stored.
        if (isTestMode || isDebugMode) {
            if (prefs.getInteger("coinCount") < 1000) {
                setCoinCount(90000);

            }
            return prefs.getInteger("coinCount", 90000);
        }
        return prefs.getInteger("coinCount", 200);
    }

    public static void setTutorialFinished(int chapterId) {
        prefs.putBoolean("isTUtorFinished" + chapterId, true).flush();
    }

    /**
     * Counts cleared daily levels for days 1 to the given day of the month; month is 0-based,
     * because getDayIndex passes it to Calendar.
     */
    public static int countDailyCleared(int year, int month, int day) {
        int completed = 0;
        for (int i = 0; i < day; ++i) {
            int nowDate = getDayIndex(year, month, 1 + i);

            if (isLevelCleared(nowDate, 0, GameMode.daily)) {
                ++completed;
            }
        }
        return completed;
    }

    public static void setLastQuitLocation(String lastQuitLocation) {
        prefs.putString("lastQuitLocation", lastQuitLocation).flush();
    }

    // Days since January 1 of the first login year; earlier dates are shifted past 100000
    public static int getDayIndex(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Both dates reuse one Calendar, so its time-of-day fields cancel out in the difference.
        calendar.set(getFirstLoginYear(), 0, 1);
        long refTime = calendar.getTime().getTime();

        calendar.set(year, month, day);
        long dayTime = calendar.getTime().getTime();

        float skip = (dayTime - refTime) / 86400000f;
        if (skip < 0) {
            // A date before the reference maps above 100000, so it cannot collide with later
            // dates: 3 days before gives 100000 + 3 = 100003.
            skip = 100000 - skip;
        }
        // The 0.3 keeps a difference slightly under a whole day, such as 9.96 after a shorter
        // daylight-saving day, from truncating down to 9.
        skip += 0.3f;
        return (int) skip;
    }

    public static void setLevelStartCount(int levelStartCount) {
        prefs.putInteger("LevelStartCount", levelStartCount).flush();
    }

    public static int getDailyVideoPlayCount() {
        return prefs.getInteger("dailyVideoPlayCount", 0);
    }

    public static void setMusicOn(boolean isMusicOn) {
        GameData.isMusicOn = isMusicOn;
        prefs.putBoolean("isMusicOn", isMusicOn).flush();
    }

    public static String getDictionary() {
        return prefs.getString("dictionary", "");
    }

    public static void setUploadedAfInDays(int days) {
        prefs.putBoolean("isUploadAFInDays" + days, true);
    }

    public static int getFirstLoginDay() {
        return prefs.getInteger("firstLoginDay", 1);
    }

    public static void setVibrationOn(boolean isVibrationOn) {
        GameData.isVibrationOn = isVibrationOn;
        prefs.putBoolean("isVibrationOn", isVibrationOn).flush();
    }

    public static int getFirstLoginHour() {
        return prefs.getInteger("firstLoginHour", 0);
    }

    public static void setVideoType(String vidoeType) {
        prefs.putString("vidoeType", vidoeType).flush();
    }

    /**
     * Returns 0 when nothing has been recorded; Calendar months start at 0.
     */
    public static int getFirstLoginMonth() {
        return prefs.getInteger("firstLoginMonth");
    }

    public static void setSoundOn(boolean isSoundOn) {
        GameData.isSoundOn = isSoundOn;
        prefs.putBoolean("isSoundOn", isSoundOn).flush();
    }

    public static int getFirstLoginYear() {
        return prefs.getInteger("firstLoginYear");
    }

    /**
     * Classic mode reads the array loaded by loadState; other modes read the stored flag.
     */
    public static boolean isChapterUnlocked(int chapterId, GameMode mode) {
        if (mode == GameMode.classic) {
            return unlockedChapters[chapterId];
        } else {
            return prefs.getBoolean("unlockedChapter" + chapterId + mode, false);
        }
    }

    public static boolean isFirstStart(GameMode gameMode, int chapterId) {
        return prefs.getBoolean("firstStart" + gameMode + chapterId);
    }

    /**
     * Out-of-range classic ids return without writing anything, while other modes are written for
     * any id.
     */
    public static void unlockChapter(int chapterId, GameMode mode) {
        if (mode == GameMode.classic) {
            if (chapterId < 0 || chapterId >= unlockedChapters.length) {
                return;
            }
            unlockedChapters[chapterId] = true;
        }
        prefs.putBoolean("unlockedChapter" + chapterId + mode, true).flush();
    }

    public static String getGameContinue() {
        return prefs.getString("GameContinue", "");
    }

    public static int getHintNumber() {
        return prefs.getInteger("hintNumber");
    }

    /** Opens the stores, like getPreferences(). */
    public static void ensureLoaded() {
        getPreferences();
    }

    /** Assigns or reads back the A/B test version; see assignAbTestVersion. */
    public static void refresh() {
        assignAbTestVersion();
    }

    /** Start-up step after getPreferences(): the A/B test version. */
    public static void initPreferences() {
        assignAbTestVersion();
    }

    /** The day of month stored by setVideoRecordDay. */
    public static int getDayIndex() {
        return getVideoRecordDay();
    }

    public static void setCurrentMode(GameMode mode) {
        currentMode = mode;
    }

    /** Icebreaker (first-play guide) steps share the tutorial flags. */
    public static boolean isIcebreakerDone(int step) {
        return isTutorialFinished(step);
    }

    public static void setIcebreakerDone(int step) {
        setTutorialFinished(step);
    }

    public static boolean isGuideDone(int chapterId) {
        return isTutorialFinished(chapterId);
    }

    /**
     * This and the map and level aliases below read the same chapter and level state as the
     * methods they call.
     */
    public static boolean isMapUnlocked(int chapterId, GameMode mode) {
        return isChapterUnlocked(chapterId, mode);
    }

    public static boolean isMapCompleted(int chapterId, GameMode mode) {
        return isChapterCleared(chapterId, mode);
    }

    public static boolean isLevelCompleted(int chapterId, int localIndex, GameMode mode) {
        return isLevelCleared(chapterId, localIndex, mode);
    }
}
