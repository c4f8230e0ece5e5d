/*
 * Entry activity that adds Facebook app-event setup and the notification permission request to the
 * base activity. It hands reminders to MyReceiver: onStart clears pending and shown reminders and
 * onStop schedules new ones, so reminders are pending only while the activity is stopped.
 */
package com.welnenia.wordsearch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.welnenia.wordsearch.common.CActivity;
import com.welnenia.wordsearch.common.MyReceiver;

import resids.StringIds;

public class AndroidLauncher extends CActivity {

	/**
	 * Any exception from the permission check is swallowed and reported as not granted.
	 */
	public boolean hasNotificationPermission() {
		boolean granted = false;
		try {
			Context context = getApplicationContext();
			granted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
		} catch (Exception e) {
		}
		return granted;
	}

	public void requestNotificationPermission() {
		// POST_NOTIFICATIONS is a runtime permission only from API 33; 101 is the request code
		// passed with the request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission()) {
			String[] permissions = {android.Manifest.permission.POST_NOTIFICATIONS};
			ActivityCompat.requestPermissions(this, permissions, 101);
		}
	}

	public void scheduleNotifications() {
		MyReceiver.scheduleNotifications(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Facebook setup runs only on API 15 and later, sets the app id before sdkInitialize, and
		// swallows any failure.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			try {
				String appId = getString(StringIds.facebookAppId);
				FacebookSdk.setApplicationId(appId);
				FacebookSdk.sdkInitialize(getApplicationContext());
				AppEventsLogger.activateApp(this);
			} catch (Exception e) {
			}
		}

		requestNotificationPermission();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		MyReceiver.cancelNotifications(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		scheduleNotifications();
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Hands input focus back to the libGDX view each time the window regains focus.
		if (hasFocus) {
			graphics.getView().requestFocus();
		}
	}

	/**
	 * With no super call, the back button does not finish the activity.
	 */
	@Override
	public void onBackPressed() {
	}
}
