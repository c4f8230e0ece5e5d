/*
 * Turns game events into analytics calls: each helper builds a category, action and label, or a
 * HashMap of string parameters, and passes it to AnalyticsFacade. Coin and hint balances read from
 * GameData are reported as range labels. Classic-mode levels are labelled with a global number
 * derived from chapter or mode. Ad views also log the days since the first-login date stored in
 * GameData. Only the three-part events go through logEvent and its enabled check; the parameter
 * events call AnalyticsFacade.logEventWithParams directly.
 */
package app.game;

import app.storage.GameData;

import java.util.Calendar;
import java.util.HashMap;

public abstract class AnalyticsEvents {

    public static String classicCategory = "Classic";
    public static String classicFirstPlayEvent = "clevel_firstPlay";
    public static String classicProgressEvent = "clevel_progress";
    public static String classicStartEvent = "clevel_start";
    public static String classicWinEvent = "clevel_win";
    public static String dailyCategory = "Daily";
    public static String dailyPlayEvent = "daily_play";
    public static String dailyProgressEvent = "daily_progress";
    public static String mixedProgressEvent = "mixed_progress";

    public static String progressCategory = "Progress";
    public static String viewAdEvent = "view_ad";
    public static String viewCategory = "View";
    public static String viewHintEvent = "view_hint";
    /**
     * Read only by logEvent, so the HashMap-based events below are sent even while this is false.
     */
    public static boolean enabled = true;
    // 提示余额分桶阈值
    private static final int[] coinThresholds = {0, 1, 2, 3, 4, 5, 10, 20, 30, 40, 50, 100};
    // 提示余额分桶 (12个分桶 + 溢出桶)
    private static final String[] hintBuckets = {"0", "1", "2", "3", "4", "5", "6-10",
                                                  "11-20", "21-30", "31-40", "41-50",
                                                  "51-100", "101+"};

    /** 记录自定义事件 */
    public static void logEvent(String category, String action, String label) {
        if (!enabled) return;
        AnalyticsFacade.logEvent(category, action, label);
    }

    /** 按硬币余额分桶记录事件 */
    public static void logCoins(int value) {
        // The value argument becomes the action; the label comes from the current stored balance,
        // not from value.
        int balance = GameData.getCoinCount();
        String bucket = null;

        // 遍历更大的阈值
        for (int threshold = 3000; threshold >= 100; threshold -= 100) {
            if (balance > threshold) {
                if (threshold == 3000) {
                    bucket = "3001+";
                } else {
                    bucket = (threshold + 1) + "-" + (threshold + 100);
                }
                break;
            }
        }

        // Reached only when the balance is at most 100, so negative balances also fall into
        // "0-50"; exactly 100 gives "51-100".
        if (bucket == null) {
            if (balance <= 50) {
                bucket = "0-50";
            } else {
                bucket = "51-100";
            }
        }

        logEvent("Coins", String.valueOf(value), bucket);
    }

    /** 按提示余额分桶记录事件 */
    public static void logHints(int value) {
        int hints = GameData.getHintNumber();
        int bucketIdx = 0;

        // The index ends as the count of thresholds below the balance, 0 to 12, which is why
        // hintBuckets has one more entry than coinThresholds. Example: 7 hints exceeds 0 through
        // 5, stops at 10 with index 6, giving "6-10"; 150 hints passes all twelve and gives
        // "101+".
        while (bucketIdx < coinThresholds.length && hints > coinThresholds[bucketIdx]) {
            bucketIdx++;
        }

        logEvent("Hints", String.valueOf(value), hintBuckets[bucketIdx]);
    }

    /** 记录经典模式首次游玩事件 */
    public static void logClassicFirstPlay(int value, int chapterIdx) {
        // Example: value 7 in chapter 2 gives 207, logged under category "Classic2".
        int globalLevel = value + chapterIdx * 100;
        logEvent(classicCategory + chapterIdx, classicFirstPlayEvent, "" + globalLevel);
    }

    /** 记录经典模式进度 */
    public static void logClassicProgress(int value) {
        logEvent(progressCategory, classicProgressEvent, "" + value);
    }

    /** 记录经典模式关卡开始 */
    public static void logClassicStart(int levelIdx, int modeNum) {
        // Same numbering as logClassicFirstPlay, with modeNum as the multiplier and the category
        // suffix.
        int globalLevel = levelIdx + modeNum * 100;
        logEvent(classicCategory + modeNum, classicStartEvent, "" + globalLevel);
    }

    /** 记录经典模式通关 */
    public static void logClassicWin(int levelNum, int modeNum) {
        int globalLevel = levelNum + modeNum * 100;
        logEvent(classicCategory + modeNum, classicWinEvent, "" + globalLevel);
    }

    /** 记录每日模式游玩 */
    public static void logDailyPlayCurrent() {
        logEvent(dailyCategory, dailyPlayEvent, "playCur");
    }

    /** 记录上期每日模式游玩 */
    public static void logDailyPlayPrevious() {
        logEvent(dailyCategory, dailyPlayEvent, "playPre");
    }

    /** 记录每日模式进度 */
    public static void logDailyProgress(int value) {
        logEvent(progressCategory, dailyProgressEvent, "" + value);
    }

    /** 记录每日模式总览 */
    public static void logDailyTotal() {
        logEvent(dailyCategory, dailyPlayEvent, "total");
    }

    /** 记录混合模式进度 */
    public static void logMixedProgress(int value) {
        logEvent(progressCategory, mixedProgressEvent, "" + value);
    }

    /** 记录插页广告观看 */
    public static void logInterstitialAd() {
        logEvent(viewCategory, viewAdEvent, "InterstitialAd");
        // A second event carries the install day, capped at 30, as its label.
        logEvent(viewCategory, "interstitial", "" + daysSinceInstallCapped());
    }

    /** 记录视频广告观看 */
    public static void logVideoAd() {
        logEvent(viewCategory, viewAdEvent, "VideoAd");
        // Same pairing as logInterstitialAd, under action "rewarded".
        logEvent(viewCategory, "rewarded", "" + daysSinceInstallCapped());
    }

    /** 记录提示查看事件 */
    public static void logViewHint(String hintType) {
        logEvent(viewCategory, viewHintEvent, hintType);
    }

    /** 记录广告加载失败 */
    public static void logAdLoadFailed(String adProvider, String adType) {
        // Every value put here is a String; numbers below are turned into strings with "" + value.
        HashMap params = new HashMap();
        params.put("result", "failed");
        params.put("adProvider", adProvider);
        params.put("adType", adType);
        AnalyticsFacade.logEventWithParams("adLoad", params);
    }

    /** 记录关卡退出 */
    public static void logLevelExit(int levelId, int coins, int playTime, int hintsUsed) {
        HashMap params = new HashMap();
        params.put("levelID", "" + levelId);
        params.put("result", "1");
        params.put("coin", "" + coins);
        params.put("timeCost", "" + playTime);
        params.put("itemUsed", "" + hintsUsed);
        AnalyticsFacade.logEventWithParams("level_exit", params);
    }

    /** 记录关卡开始 */
    public static void logLevelStart(int levelId, int startTimes, int coins) {
        HashMap params = new HashMap();
        params.put("levelID", "" + levelId);
        params.put("startTimes", "" + startTimes);
        params.put("coin", "" + coins);
        AnalyticsFacade.logEventWithParams("level_start", params);
    }

    /** 记录大师关退出 */
    public static void logMasterExit(int masterLevel, int levelId, int coins, int playTime, int hintsUsed) {
        HashMap params = new HashMap();
        params.put("masterLevel", "" + masterLevel);
        params.put("levelID", "" + levelId);
        params.put("result", "1");
        params.put("coin", "" + coins);
        params.put("timeCost", "" + playTime);
        params.put("itemUsed", "" + hintsUsed);
        AnalyticsFacade.logEventWithParams("master_exit", params);
    }

    /** 记录大师关开始 */
    public static void logMasterStart(int masterLevel, int levelId, int coins) {
        HashMap params = new HashMap();
        params.put("masterLevel", "" + masterLevel);
        params.put("levelID", "" + levelId);
        params.put("coin", "" + coins);
        AnalyticsFacade.logEventWithParams("master_start", params);
    }

    /** 获取安装天数，上限为30 */
    public static int daysSinceInstallCapped() {
        // Both today and the install date are cut to local midnight, so their difference is whole
        // days. Rounding absorbs a daylight-saving hour.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long todayMs = cal.getTime().getTime();

        int year = GameData.getFirstLoginYear();
        int month = GameData.getFirstLoginMonth();
        int day = GameData.getFirstLoginDay();

        // Calendar numbers months from 0 for January, so the stored month is used in that
        // numbering.
        cal.set(year, month, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long installMs = cal.getTime().getTime();

        long diffMs = todayMs - installMs;
        // The +1 counts the install day as day 1: installed today gives 1, yesterday gives 2.
        int days = (int) Math.round(diffMs / (24.0 * 60.0 * 60.0 * 1000.0)) + 1;

        // Only counts below 0 are raised to 1. Example: an install date two days ahead gives -2 +
        // 1 = -1, reported as 1.
        if (days < 0) {
            days = 1;
        }

        // Any span beyond 30 days is reported as 30.
        if (days > 30) {
            days = 30;
        }
        return days;
    }

    /** 获取安装天数 */
    public static int daysSinceInstall() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long todayMs = cal.getTime().getTime();

        int year = GameData.getFirstLoginYear();
        int month = GameData.getFirstLoginMonth();
        int day = GameData.getFirstLoginDay();

        cal.set(year, month, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long installMs = cal.getTime().getTime();

        long diffMs = todayMs - installMs;
        // Same midnight-to-midnight difference without the +1, so installed today gives 0.
        int days = (int) Math.round(diffMs / (24.0 * 60.0 * 60.0 * 1000.0));

        // A first-login date in the future is reported as 0.
        if (days < 0) {
            days = 0;
        }
        return days;
    }

    /** 获取安装小时数 */
    public static int hoursSinceInstall() {
        Calendar cal = Calendar.getInstance();
        // The hour is kept, so now is truncated to the start of the current hour.
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long todayMs = cal.getTime().getTime();

        int year = GameData.getFirstLoginYear();
        int month = GameData.getFirstLoginMonth();
        int day = GameData.getFirstLoginDay();

        cal.set(year, month, day);
        // The install time is the stored first-login hour on the stored date.
        cal.set(Calendar.HOUR_OF_DAY, GameData.getFirstLoginHour());
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long installMs = cal.getTime().getTime();

        long diffMs = todayMs - installMs;
        // Integer division truncates. Example: install at 10:00 and now 13:45, truncated to 13:00,
        // gives 3 hours.
        int hours = (int) (diffMs / 60L / 60L / 1000L);

        if (hours < 0) {
            hours = 0;
        }
        return hours;
    }
}
