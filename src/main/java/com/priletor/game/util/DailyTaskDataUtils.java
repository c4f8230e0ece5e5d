/*
 * Keeps the player's daily tasks in a libGDX preferences store that is wiped whenever the calendar
 * day changes. prepare opens the store and calls setDate, which compares the saved day stamp with
 * today and clears everything on a new day. It then reloads the stored task ids into the static
 * dailyTasks array and length, generating a first set of three when none exist. Progress counters,
 * claim flags and task slots all share one store, so they reset together on the daily clear.
 * prepare has to run before the other methods, because they read prefs directly.
 */
package com.priletor.game.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.priletor.game.data.Classes.DailyTask;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.FlurryManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class DailyTaskDataUtils {
    private static Preferences prefs;
    /**
     * Task ids in creation order; only indexes below length hold tasks. setDate allocates 200
     * slots.
     */
    public static int[] dailyTasks;
    public static boolean[] dailyTasksClaimed;
    public static int length;
    public static final String DailyTaskFileName = "daily_task";
    /**
     * Day stamp of the last reset, packed as computed in setDate.
     */
    public static int date;
    public static final String Date = "date";

    public static void prepare() {

        prefs = getPreferences();
        init();

    }

    private static void init() {

        setDate();

    }

    public DailyTaskDataUtils() {

    }

    //创建prefs
    public static Preferences getPreferences() {
        if (prefs == null) prefs = Gdx.app.getPreferences(DailyTaskFileName);
        return prefs;
    }

    public static void setDate() {

        // A missing key reads as 0, so the first run always counts as a new day.
        date = prefs.getInteger(Date);

        Date date = new Date();
        // The Date getters return the day of month, the month counted from 0 and the years since
        // 1900, so this packing gives each calendar day its own integer.
        int datetime = date.getDate() + date.getMonth() * 100 + date.getYear() * 10000;

        if (datetime != DailyTaskDataUtils.date) {
            // Wipes every key, including task slots, counters and claim flags, before the new
            // stamp is stored.
            prefs.clear();
            DailyTaskDataUtils.date = datetime;
            prefs.putInteger(Date, DailyTaskDataUtils.date);
            prefs.flush();
        }
        length = 0;
        dailyTasks = new int[200];
        //          存在的个数

        while (prefs.getInteger("Daily_Task" + length) != 0) {
            dailyTasks[length] = prefs.getInteger("Daily_Task" + length);
            length++;
        }
        if (length == 0) {
            CreateDailyTaskFirst();
        }

    }

    public static void saveDate(int type, int levelId) {
        {

            // The counter key is type and levelId joined as text: type 2 with levelId 999 gives
            // "2999". Each call adds one and flushes.
            int typenum = getDate(type, levelId);

            typenum += 1;
            prefs.putInteger("" + type + levelId, typenum);

            prefs.flush();

        }

    }

    public static void saveDate(int type) {
        {
            // levelId 999 marks a counter kept per type rather than per level.
            saveDate(type, 999);
        }
    }

    public static int getDate(int type, int levelId) {

        return prefs.getInteger("" + type + levelId);
    }

    public static int getDate(int type) {
        return getDate(type, 999);
    }


//    创建任务

    public static void CreateDailyTask() {

        Random random = new Random();
        // Appends three more tasks after the existing ones; types 1 to 6 may repeat.
        for (int i = 0; i < 3; i++) {
            int type;
            int level;
            do {
                type = random.nextInt(6) + 1;

                // A rate of 91 to 99 gives level 3 (9%), 61 to 90 gives level 2 (30%), and 0 to 60
                // gives level 1 (61%).
                int rate = random.nextInt(100);
                if (rate > 90) {
                    level = 3;
                } else {
                    if (rate > 60) {
                        level = 2;
                    } else {
                        level = 1;
                    }
                }
            } while (!GameDataCsv.isDailyTaskHave(type, level));
            DailyTask task = GameDataCsv.getDailyTask(type, level);
            FlurryManager.flurryLog_task_get(task.ID);
            FlurryManager.flurryLog_tasktype_get(task.Type);
            FlurryManager.flurryLog_taskRate_get(task.Level);
            dailyTasks[length] = task.ID;
            // Writing the id to the next numbered slot lets setDate reload it after a restart.
            prefs.putInteger("Daily_Task" + length, task.ID);

            prefs.flush();

            length++;
        }


    }


    public static void CreateDailyTaskFirst() {
        Random random = new Random();
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        // Drawing from this list and removing each pick gives three distinct types among 1 to 5.
        for (int i = 1; i <= 5; i++) {
            arrayList.add(i);
        }

        int[] types = new int[3];
        for (int j = 0; j < 3; j++) {
            int index = random.nextInt(arrayList.size());
            types[j] = arrayList.get(index);
            arrayList.remove(index);

        }

        for (int i = 0; i < 3; i++) {
            int level;
            do {


                int rate = random.nextInt(100);
                // The first two tasks are level 1; the third is level 2 only when rate is 81 to
                // 99, about 19%.
                if (i < 2 || rate <= 80) {
                    level = 1;
                } else {
                    level = 2;
                }
            } while (!GameDataCsv.isDailyTaskHave(types[i], level));
            DailyTask task = GameDataCsv.getDailyTask(types[i], level);
            FlurryManager.flurryLog_task_get(task.ID);
            FlurryManager.flurryLog_tasktype_get(task.Type);
            FlurryManager.flurryLog_taskRate_get(task.Level);
            dailyTasks[length] = task.ID;
            prefs.putInteger("Daily_Task" + length, task.ID);
            prefs.flush();

            length++;
        }
    }


    /**
     * Returns true when id is not among the first length entries of dailyTasks.
     */
    public static boolean isNew(int id) {
        for (int i = 0; i < length; i++) {
            if (id == dailyTasks[i]) {
                return false;
            }
        }
        return true;

    }

    ////////////////////////领取奖励分割////////////////////////////

    public static void saveisClaim(int id) {
        // Claim flags live in the same store, so the daily clear resets them too.
        prefs.putBoolean("daily_taskclaim" + id, true);
        prefs.flush();
    }

    public static boolean getisClaim(int id) {
        return prefs.getBoolean("daily_taskclaim" + id, false);
    }


    ///////////////////////创建任务///////////////////////////////////
    public static boolean isCreate() {
        // More tasks may be added until 30 are held; each CreateDailyTask call adds 3.
        return length < 30;
    }
    ///////////////////////////////////////////////////////////////////

    public static String msecToTime(int msec) {
        if (msec <= 0) {
            return "00:00:00";
        } else {
            int minute = (msec) / 60;
            String result = "";
            if (msec < 60) {

                result = "00:" + unitFormat(msec);
            } else if (minute < 60) {
                msec = msec % 60;
                result = unitFormat(minute) + ":" + unitFormat(msec);
            } else {
                int hour = (minute) / 60;
                minute = minute % 60;
                msec = msec - hour * 60 * 60 - minute * 60;
                result = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(msec);
            }
            return result;
        }
    }


    ///////////////////////////////////////////////////////////////////

    public static String unitFormat(int t) {
        {
            // Pads 0 to 9 with a leading zero, so 7 gives "07"; other values, negatives included,
            // print as they are.
            if (t >= 0 && t < 10) {
                return "0" + Integer.toString(t);
            } else {
                return "" + t;
            }

        }

    }
}
