// Stand-in for the Facebook app events logger (com.facebook.appevents.AppEventsLogger):
// activating the app only writes a log line; nothing is sent.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;

public final class AppEventsLogger {

	public static void activateApp(Context context) {
		Log.d("AppEventsLogger", "activateApp " + FacebookSdk.getApplicationId());
	}
}
