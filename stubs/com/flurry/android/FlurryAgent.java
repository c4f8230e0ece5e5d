// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): events are written to
// the log; nothing is sent.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	public static void logEvent(String eventId) {
		Log.d("FlurryAgent", eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.d("FlurryAgent", eventId + " " + parameters);
	}
}
