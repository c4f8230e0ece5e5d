// Stand-in for the Facebook SDK's start-up entry point (com.facebook.FacebookSdk): keeps the
// application id and the context, and talks to no server.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static String applicationId;
	private static Context applicationContext;

	public static void setApplicationId(String id) {
		applicationId = id;
	}

	public static void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
	}

	public static String getApplicationId() {
		return applicationId;
	}
}
