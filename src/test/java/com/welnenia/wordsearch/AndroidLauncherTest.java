package com.welnenia.wordsearch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnenia.wordsearch.common.DoodleBridge;
import com.welnenia.wordsearch.common.MyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.daily.VideoCoinDialog;
import app.game.AnalyticsFacade;
import app.game2.LevelSource;
import app.storage.GameData;
import app.ui.PressableButton;
import host.Play;

/** The Android shell: start-up with the platform bridge, daily reminders, the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/**
	 * The game runs on the DoodleBridge; the menu's "+" coin button -> COLLECT (watch a video) -> 20
	 * coins. The count of today's videos starts again on a new day; at 50 the video is refused.
	 */
	@Test
	public void menuCoinVideoGrantsCoins() throws Exception {
		// A returning player past the first tutorial (a new one meets the map's tutorial overlay), 50 videos on another day.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		RuntimeEnvironment.getApplication().getSharedPreferences("game_preferences", 0).edit().putBoolean("firstLogin", true)
				.putBoolean("unlockedChapter1classic", true).putBoolean("isTUtorFinished1", true)
				.putInt("dailyVideoPlayCount", 50).putInt("videoRecordDay", today % 28 + 1).commit();
		Play play = new Play();
		try {
			assertTrue(AnalyticsFacade.backend instanceof DoodleBridge);
			LevelSource menu = play.game().getMenuScreen().getStage();
			int coins = GameData.getCoinCount();
			for (int videos : new int[] {0, 50}) {
				play.until(() -> !menu.isBusy(), 600);
				play.tap(menu.getCoinCounter().getAddButton());
				VideoCoinDialog dialog = (VideoCoinDialog) menu.getPopup();
				PressableButton collect = field(dialog, "collectButton");
				Actor notice = field(dialog, "adNotice");
				play.until(() -> !collect.getParent().hasActions(), 600);
				play.tap(collect);
				if (videos == 0) {
					play.until(() -> menu.getPopup() == null && menu.getCoinCounter().getCoinLabel().getValue() == coins + 20, 600);
					assertEquals(1, GameData.getDailyVideoPlayCount());
					GameData.setDailyVideoPlayCount(50);
				} else {
					play.until(notice::isVisible, 600);
					assertEquals(50, GameData.getDailyVideoPlayCount());
				}
				assertEquals(coins + 20, GameData.getCoinCount());
			}
		} finally {
			play.close();
		}
	}

	/**
	 * Leaving the app schedules six reminders, the first at 19:00-19:54 today (tomorrow from 19:00 on),
	 * then days 1, 2, 3, 6 and 13 after; coming back cancels them; a reminder that fires posts its message.
	 */
	@Test
	public void remindersScheduledOnStopCancelledOnStart() {
		TimeZone zone = TimeZone.getDefault();
		try {
			for (int hour : new int[] {10, 20}) {
				// a zone where it is now about that hour
				int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 11, 24) - 11;
				TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
				ZonedDateTime now = ZonedDateTime.now(ZoneOffset.ofHours(offset));
				ActivityController<AndroidLauncher> c = Robolectric.buildActivity(AndroidLauncher.class).setup();
				ShadowAlarmManager am = shadowOf(c.get().getSystemService(AlarmManager.class));
				c.pause().stop();
				List<ScheduledAlarm> alarms = am.getScheduledAlarms();
				assertEquals(6, alarms.size());
				alarms.sort(null);
				ZonedDateTime first = Instant.ofEpochMilli(alarms.get(0).getTriggerAtMs()).atZone(now.getZone());
				assertEquals(now.toLocalDate().plusDays(hour < 19 ? 0 : 1), first.toLocalDate());
				assertFalse(first.toLocalTime().isBefore(LocalTime.of(19, 0)) || first.toLocalTime().isAfter(LocalTime.of(19, 54)));
				int[] days = {0, 1, 2, 3, 6, 13};
				for (int i = 0; i < 6; i++) {
					assertEquals(first.plusDays(days[i]).toInstant().toEpochMilli(), alarms.get(i).getTriggerAtMs());
					int id = shadowOf(alarms.get(i).operation).getSavedIntent().getIntExtra("id", -1);
					assertTrue(i == 0 ? id >= 0 && id < 4 : id == i + 3);
				}
				am.fireAlarm(alarms.get(5));
				ShadowLooper.idleMainLooper();
				Notification n = shadowOf(c.get().getSystemService(NotificationManager.class)).getNotification(8);
				assertEquals(MyReceiver.messages[8], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
				c.start();
				assertTrue(am.getScheduledAlarms().isEmpty());
				assertEquals(0, shadowOf(c.get().getSystemService(NotificationManager.class)).size());
				c.pause().stop().destroy();
			}
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
