/*
 * Builds analytics events as a category, an event name and a value string, then sends them through
 * AndroidGame to the DoodleHelper flurry methods. Events cover levels, classic levels, daily play,
 * ad and hint views, shop, progress, daily tasks, play time, dynamic difficulty, missions and
 * stars. The public static strings supply category and event names; they are mutable, so
 * reassigning one changes every event built from it. Level and classic helpers append the category
 * ID to the category and encode the level as index plus categoryId times 100.
 */
package com.priletor.game.manager;

public class FlurryManager {

    /**
     * When false, the three-argument flurryLog drops its event; every helper below uses that form,
     * so clearing this flag silences all of them.
     */
    public static boolean isShowLog = true;

    //form1
    public static String LEVEL = "Level";
    /**
     * The clevel_ names are sent under CLASSIC plus the category ID, and the level_ names under
     * LEVEL plus the category ID.
     */
    public static String clevel_start = "clevel_start";
    public static String clevel_firstPlay = "clevel_firstPlay";
    public static String clevel_win = "clevel_win";
    public static String level_firstPlay = "level_firstPlay";
    public static String level_start = "level_start";
    public static String level_pass = "level_pass";
    public static String level_fail = "level_fail";
    public static String level_win = "level_win";
    public static String level_preAdSuccess = "level_preAdSuccess";
    public static String level_afterAdSuccess = "level_afterAdSuccess";

    //form2
    public static String CLASSIC = "Classic";

    //form3
    public static String DAILY = "Daily";
    /**
     * daily_play goes out under DAILY, but flurryLog_daily_progress sends daily_progress under
     * PROGRESS.
     */
    public static String daily_play = "daily_play";
    public static String daily_progress = "daily_progress";

    //form4
    public static String VIEW = "View";
    /**
     * Sent under VIEW; view_ad's value names the ad placement or kind.
     */
    public static String view_daily = "view_daily";
    public static String view_ad = "view_ad";
    public static String view_hint = "view_hint";

    //form5
    public static String SHOP = "Shop";
    /**
     * shop_tap is used as both the event name and the value.
     */
    public static String shop_tap = "shop_tap";
    public static String item_tap = "item_tap";
    public static String item_buy = "item_buy";
    public static String item_hint = "item_hint";

    //form6
    public static String PROGRESS = "Progress";
    /**
     * Sent under PROGRESS with the raw index as the value, with no category offset.
     */
    public static String level_progress = "level_progress";
    public static String clevel_progress = "clevel_progress";
    public static String mixed_progress = "mixed_progress";

    //form7
    public static String DAILYTASK = "DailyTask";
    /**
     * Sent under DAILYTASK with an index or a tap or success tag as the value.
     */
    public static String task_get = "task_get";
    public static String task_finish = "task_finish";
    public static String task_reset = "task_reset";
    public static String taskRate_get = "taskRate_get";
    public static String taskRate_finish = "taskRate_finish";
    public static String tasktype_get = "tasktype_get";
    public static String tasktype_finish = "tasktype_finish";

    //form8
    public static String PLAYTIME = "PlayTime";
    /**
     * play_Times and hint_use are sent under DYNAMICHARD, while PLAYTIME uses a grid-shaped event
     * name instead.
     */
    public static String DYNAMICHARD = "DynamicHard";
    public static String play_Times = "play_Times";
    public static String hint_use = "hint_use";

    /**
     * Missions is the category for both mission events, and the mission ID is the value.
     */
    public static String Missions = "Missions";
    public static String mission_get = "mission_get";
    public static String mission_finish = "mission_finish";

    /**
     * Used as the category, with the caller's string as the event name.
     */
    public static String star_Info = "Stars";

    /**
     * 调用flurry统计数据
     *
     * @param category
     * @param event
     * @param value
     */
    public static void flurryLog(String category, String event, String value) {
        if (isShowLog) {
            AndroidGame.flurryLog(category, event, value);
        }
    }

    /**
     * 调用flurry统计数据
     *
     * @param event
     */
    public static void flurryLog(String event) {
        // Skips the isShowLog check and always forwards.
        AndroidGame.flurryLog(event);
    }

    /**
     * For example, index 5 and categoryId 3 give category Level3 and value 305; the value stays
     * unique within a category only while index is between 0 and 99.
     */
    public static void flurryLog_level_start(int index, int categoryId) {
        flurryLog(LEVEL + categoryId, level_start, "" + (index + categoryId * 100));
    }

    /**
     * Same category and value scheme as flurryLog_level_start, using the firstPlay event name.
     */
    public static void flurryLog_level_firstPlay(int index, int categoryId) {
        flurryLog(LEVEL + categoryId, level_firstPlay, "" + (index + categoryId * 100));
    }

    public static void flurryLog_level_win(int index, int categoryId) {
        flurryLog(LEVEL + categoryId, level_win, "" + (index + categoryId * 100));
    }

    public static void flurryLog_level_pass(int index, int categoryId) {
        flurryLog(LEVEL + categoryId, level_pass, "" + (index + categoryId * 100));
    }

    public static void flurryLog_level_fail(int index, int categoryId) {
        flurryLog(LEVEL + categoryId, level_fail, "" + (index + categoryId * 100));
    }

    /**
     * The pre-ad and after-ad success events also use the Level-plus-ID category and the index
     * plus categoryId times 100 value.
     */
    public static void flurryLog_level_preAdSuccess(int index, int categoryId) {
        flurryLog(LEVEL + categoryId, level_preAdSuccess, "" + (index + categoryId * 100));
    }

    public static void flurryLog_level_afterAdSuccess(int index, int categoryId) {
        flurryLog(LEVEL + categoryId, level_afterAdSuccess, "" + (index + categoryId * 100));
    }

    /**
     * Classic-mode counterpart: index 5 and categoryId 3 give category Classic3 and value 305.
     */
    public static void flurryLog_clevel_start(int index, int categoryId) {
        flurryLog(CLASSIC + categoryId, clevel_start, "" + (index + categoryId * 100));
    }

    public static void flurryLog_clevel_firstPlay(int index, int categoryId) {
        flurryLog(CLASSIC + categoryId, clevel_firstPlay, "" + (index + categoryId * 100));
    }

    public static void flurryLog_clevel_win(int index, int categoryId) {
        flurryLog(CLASSIC + categoryId, clevel_win, "" + (index + categoryId * 100));
    }

    /**
     * All daily_play events share one event name and are told apart by the value tag: total,
     * playCur, playPre or a reward tag.
     */
    public static void flurryLog_daily_total() {
        flurryLog(DAILY, daily_play, "total");
    }

    public static void flurryLog_daily_playCur() {
        flurryLog(DAILY, daily_play, "playCur");
    }

    public static void flurryLog_daily_playPre() {
        flurryLog(DAILY, daily_play, "playPre");
    }

    /**
     * reward10, reward20 and reward30 are fixed tags, each sent by its own method.
     */
    public static void flurryLog_daily_reward10() {
        flurryLog(DAILY, daily_play, "reward10");
    }

    public static void flurryLog_daily_reward20() {
        flurryLog(DAILY, daily_play, "reward20");
    }

    public static void flurryLog_daily_reward30() {
        flurryLog(DAILY, daily_play, "reward30");
    }

    public static void flurryLog_view_daily() {
        flurryLog(VIEW, view_daily, "dailyAd");
    }

    /**
     * hintTap is sent unchanged as the value.
     */
    public static void flurryLog_view_hint(String hintTap) {
        flurryLog(VIEW, view_hint, hintTap);
    }

    /**
     * The preAd, afterAd, exitAd, InterstitialAd and VideoAd tags share the view_ad event name.
     */
    public static void flurryLog_view_preAd() {
        flurryLog(VIEW, view_ad, "preAd");
    }

    public static void flurryLog_view_afterAd() {
        flurryLog(VIEW, view_ad, "afterAd");
    }

    public static void flurryLog_view_exitAd() {
        flurryLog(VIEW, view_ad, "exitAd");
    }

    public static void flurryLog_view_InterstitialAd() {
        flurryLog(VIEW, view_ad, "InterstitialAd");
    }

    public static void flurryLog_view_VideoAd() {
        flurryLog(VIEW, view_ad, "VideoAd");
    }

    public static void flurryLog_shop_tap() {
        flurryLog(SHOP, shop_tap, shop_tap);
    }

    /**
     * The value is the float's string form; for example, 1.99f gives 1.99 and 2f gives 2.0.
     */
    public static void flurryLog_item_tap(float price) {
        flurryLog(SHOP, item_tap, "" + price);
    }

    public static void flurryLog_item_buy(float price) {
        flurryLog(SHOP, item_buy, "" + price);
    }

    /**
     * item_hint carries tab when the hint tab is opened and get when a hint is obtained.
     */
    public static void flurryLog_item_hint_tab() {
        flurryLog(SHOP, item_hint, "tab");
    }

    public static void flurryLog_item_hint_get() {
        flurryLog(SHOP, item_hint, "get");
    }

    public static void flurryLog_level_progress(int index) {
        flurryLog(PROGRESS, level_progress, "" + index);
    }

    public static void flurryLog_clevel_progress(int index) {
        flurryLog(PROGRESS, clevel_progress, "" + index);
    }

    /**
     * Grouped under PROGRESS, not DAILY.
     */
    public static void flurryLog_daily_progress(int index) {
        flurryLog(PROGRESS, daily_progress, "" + index);
    }

    public static void flurryLog_mixed_progress(int index) {
        flurryLog(PROGRESS, mixed_progress, "" + index);
    }

    public static void flurryLog_task_get(int index) {
        flurryLog(DAILYTASK, task_get, "" + index);
    }
    
    public static void flurryLog_task_finish(int index) {
        flurryLog(DAILYTASK, task_finish, "" + index);
    }
    
    /**
     * Tap and success are separate values of the same task_reset event.
     */
    public static void flurryLog_task_reset_tap() {
        flurryLog(DAILYTASK, task_reset, "tap");
    }
    
    public static void flurryLog_task_reset_suc() {
        flurryLog(DAILYTASK, task_reset, "success");
    }

    public static void flurryLog_taskRate_get(int index) {
        flurryLog(DAILYTASK, taskRate_get, "" + index);
    }

    public static void flurryLog_taskRate_finish(int index) {
        flurryLog(DAILYTASK, taskRate_finish, "" + index);
    }

    public static void flurryLog_tasktype_get(int index) {
        flurryLog(DAILYTASK, tasktype_get, "" + index);
    }

    public static void flurryLog_tasktype_finish(int index) {
        flurryLog(DAILYTASK, tasktype_finish, "" + index);
    }

    /**
     * The event name encodes the grid; for example, row 8, col 6 and time 4 give event
     * 8columns6words and value 120, which is time times 30.
     */
    public static void flurryLog_playTime(int row, int col, int time) {
        flurryLog(PLAYTIME, row + "columns" + col + "words", "" + (time * 30));
    }

    /**
     * The grid string built the same way as in flurryLog_playTime becomes the value here, under
     * the play_Times event.
     */
    public static void flurryLog_DynamicHard_times(int row, int col) {
        flurryLog(DYNAMICHARD, play_Times, row + "columns" + col + "words");
    }

    public static void flurryLog_DynamicHard_hint(int row, int col) {
        flurryLog(DYNAMICHARD, hint_use, row + "columns" + col + "words");
    }

    /**
     * The mission ID becomes the value through string concatenation.
     */
    public static void flurryLog_Mission_get(int missionID) {
        flurryLog(Missions, mission_get, missionID + "");
    }

    public static void flurryLog_Mission_Finish(int missionID) {
        flurryLog(Missions, mission_finish, missionID + "");
    }

    /**
     * The caller's string is the event name, and the value is always empty.
     */
    public static void flurryLog_Star(String star_get) {
        flurryLog(star_Info, star_get, "");
    }
}
