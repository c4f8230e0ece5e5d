/*
 * Drives the app's reminder notifications through AlarmManager broadcasts back to this receiver.
 * scheduleNotifications sets six alarms near 19:00 local time, starting today or tomorrow, on day
 * offsets 0, 1, 2, 3, 6 and 13. Each alarm carries an id that is both its PendingIntent request
 * code and an index into messages. cancelNotifications removes shown notifications and the alarms
 * for each id from 0 to 8. When an alarm fires, onReceive turns the id back into message text and
 * posts a notification that opens AndroidLauncher.
 */
package com.welnenia.wordsearch.common;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.welnenia.wordsearch.AndroidLauncher;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import resids.LayoutIds;
import resids.StringIds;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Indexed by notification id: entries 0 to 3 are the pool for the first alarm, 4 to 8 belong
     * to the later days, and the length 9 also bounds the cancel loop.
     */
    public static String [] messages =
            {  "Hey, here are some word puzzles waiting for you.",
                    "Wanna try some word puzzles?",
                    "Can you search all the words?",
                    "Try new levels and get awards!",

                    "A new Daily Level appears!",
                    "Try the latest Daily Level and have fun!",
                    "Can you solve the Daily Level of today?",
                    "The New Daily Level is here! Just try it!",
                    "Hey, haven't you finished the Daily Level of today?",
            };

    /**
     * Day offsets from the first trigger time, one alarm per entry, six in all.
     */
    static int[]   notificationDays = new int[] { 0, 1, 2, 3, 6, 13 };
    /**
     * Instance fields, read only by onReceive; the channel is used on API 26 and later.
     */
    String channelId = "WordSearch_Channel_01";
    String channelName = "WordSearchChannelName";
    String channelColor  = "#53c95b";


    public static void scheduleNotifications(Context context) {

        try{
            Random random = new Random();
            // The hour comes from the current time in the same local time zone as
            // getTodayMidnightMillis.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // some time between 19:00 and 19:54 today, or tomorrow if that is already near
            long normalTime = MyReceiver.getTodayMidnightMillis() + ( random.nextInt(10)+190)*3600*100L;
            // Slot arithmetic: random 0 to 9 plus 190, times 360,000 ms, so 190 gives 68,400,000
            // ms (19:00), each step adds 6 minutes and 199 gives 19:54; from 19:00 on, the whole
            // schedule moves one day later.
            if(hour >= 19) normalTime = normalTime+86400*1000L;
            // Picks which of the first four messages the day-0 alarm shows.
            int index = random.nextInt(4);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < notificationDays.length; i++) {
                int notId = 0;
                int dayOffset = notificationDays[i];
                long dayMs = 24*3600*1000L*dayOffset;
                long triggerAtTime = normalTime + dayMs;
                // Day 0 uses the random id 0 to 3; later entries get i + 3, so days 1, 2, 3, 6 and
                // 13 use ids 4 to 8.
                if(i == 0)
                    notId = index;
                else
                    notId = i + 3;
                // Action and component match getNotificationIntent, and PendingIntent matching
                // ignores extras, so cancelNotifications finds these alarms by request code alone.
                Intent notificationIntent = new Intent( context, MyReceiver.class )
                        .putExtra("id",notId)
                        .setAction(AndroidLauncher.class.getName());
                int sdk = Build.VERSION.SDK_INT;
                // Lets the broadcast reach the app even while its package is in the stopped state.
                notificationIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

                // API 31 requires an explicit mutability flag; earlier versions use
                // FLAG_UPDATE_CURRENT, which refreshes the extras of an existing matching
                // PendingIntent.
                if (sdk >= Build.VERSION_CODES.S) {
                    // set replaces any alarm with an equal PendingIntent, and since API 19 its
                    // delivery time is inexact.
                    alarmManager.set( AlarmManager.RTC_WAKEUP, triggerAtTime,
                            PendingIntent.getBroadcast(context, notId, notificationIntent, PendingIntent.FLAG_IMMUTABLE));
                } else {
                    alarmManager.set( AlarmManager.RTC_WAKEUP, triggerAtTime,
                            PendingIntent.getBroadcast(context, notId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                }
                Log.i("Notification", MyReceiver.class.getName() + " send notify id="+notId+ "  Notification Time : "+  new Date(triggerAtTime));
            }

        }catch (Exception ex){
            // Any failure ends the loop, leaving the later days unscheduled.
            ex.printStackTrace();
        }
    }

    /**
     * Cancels every shown notification, then rebuilds the PendingIntent for each id from 0 to 8
     * and cancels the alarm that uses it.
     */
    public static void cancelNotifications(Context context) {

        try{
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();

            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

            for(int j = 0; j< messages.length;j++) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmManager.cancel( getNotificationIntent(context,j ,PendingIntent.FLAG_IMMUTABLE));
                } else {
                    alarmManager.cancel(getNotificationIntent(context, j, PendingIntent.FLAG_UPDATE_CURRENT));
                }
                Log.i("Notification", "cancel notify id="+j);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap; a drawable without an
     * intrinsic size makes createBitmap throw, which onReceive's catch absorbs.
     */
    private Bitmap drawableToBitmap(Drawable d)
    {
        Bitmap bmp = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        return bmp;
    }

    /**
     * Builds the same intent shape that scheduleNotifications uses, with id as the request code,
     * so the result matches an alarm set for that id.
     */
    public static PendingIntent getNotificationIntent(Context context, int id,int flags ) {
        Intent intent = new Intent(context, MyReceiver.class )
                .putExtra("id",id)
                .setAction(AndroidLauncher.class.getName());
        return PendingIntent.getBroadcast(context, id, intent, flags);
    }

    /**
     * Returns today's 00:00:00.000 in the default time zone as epoch milliseconds.
     */
    static long getTodayMidnightMillis() {
        Calendar calendar = Calendar.getInstance();
        Date today = new Date();
        calendar.setTime(today);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar.getTime().getTime();
        return todayStart;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try{
            NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            int sdk_ver = Build.VERSION.SDK_INT;
            Log.i("Notification","onReceive " + sdk_ver );

            // Fallback text used when the id extra is outside the messages range.
            String content_text = "Hey, here are some word puzzles waiting for you.";
            int notify_id = 0;

            if (sdk_ver >= Build.VERSION_CODES.O) {

                // Created on every delivery; creating a channel that already exists does not add a
                // second one.
                NotificationChannel notificationChannel = new NotificationChannel( channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT );
                nm.createNotificationChannel(notificationChannel);

                Notification.Builder builder = new Notification.Builder(context,channelId);
                // Tapping opens AndroidLauncher; all notifications share request code 0 for this
                // PendingIntent.
                Intent notificationIntent = new Intent( context, AndroidLauncher.class );
                PendingIntent contentIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_IMMUTABLE);
                } else {
                    contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // A missing id extra reads as 0, which shows messages[0].
                notify_id = intent.getIntExtra("id",0);
                String title = context.getResources().getString(StringIds.appName);
                if(notify_id >= 0 && notify_id < messages.length)
                    content_text = messages[notify_id];

                Drawable drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
                Bitmap icon = drawableToBitmap(drawable);

                builder.setSmallIcon(LayoutIds.notificationIcon)
                        .setLargeIcon(icon)
                        .setContentIntent(contentIntent)
                        .setContentTitle(title)
                        .setContentText(content_text)
                        .setColor(Color.parseColor(channelColor));

                // The id doubles as the notification id, so a second delivery with the same id
                // replaces the first.
                nm.notify(notify_id, builder.build());
                Log.i("Notification", "onReceive " + content_text);

            } else {

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                PendingIntent contentIntent;
                Intent notificationIntent = new Intent( context, AndroidLauncher.class );

                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

                notify_id = intent.getIntExtra("id",0);
                String title = context.getResources().getString(StringIds.appName);
                if(notify_id >= 0 && notify_id < messages.length)
                    content_text = messages[notify_id];

                // The large icon and color are set only from API 21; older versions get the legacy
                // small icon and no large icon.
                if (sdk_ver >= Build.VERSION_CODES.LOLLIPOP) {

                    Drawable drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
                    Bitmap icon = drawableToBitmap(drawable);

                    builder.setSmallIcon(LayoutIds.notificationIcon)
                            .setLargeIcon(icon)
                            .setContentIntent(contentIntent)
                            .setContentTitle(title)
                            .setContentText(content_text)
                            .setColor(Color.parseColor(channelColor));

                    nm.notify(notify_id, builder.build());
                } else {

                    builder.setSmallIcon(LayoutIds.legacyNotificationIcon)
                            .setContentIntent(contentIntent)
                            .setContentTitle(title)
                            .setContentText(content_text);

                    nm.notify(notify_id, builder.build());
                }
                Log.i("Notification", "onReceive"+ content_text );

            }

        }catch (Exception|NoClassDefFoundError ex){
        }
    }
}
