// Stand-in for the DoodleBI analytics SDK (com.doodlemobile.doodle_bi.DoodleBI). There is no
// analytics server: onCreate makes the one instance, and each event is written to the log.
package com.doodlemobile.doodle_bi;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DoodleBI {
	private static DoodleBI instance;

	private final String appsFlyerUid;
	private final String userId;
	private final List<a_2> adEventBehaviors = new ArrayList<a_2>();

	private DoodleBI(String appsFlyerUid, String userId) {
		this.appsFlyerUid = appsFlyerUid;
		this.userId = userId;
	}

	/**
	 * Null until onCreate has run.
	 */
	public static DoodleBI getInstance() {
		return instance;
	}

	public static void onCreate(Application application, String appsFlyerUid, String userId) {
		instance = new DoodleBI(appsFlyerUid, userId);
	}

	public void addAdditionalAdEventLoggingBehavior(a_2 behavior) {
		adEventBehaviors.add(behavior);
	}

	public void logEvent(String name, HashMap params) {
		Log.d("DoodleBI", userId + " " + name + " " + params);
	}

	/**
	 * An extra ad event rule: a time window in hours, an offset, and the counts at which an
	 * event is logged.
	 */
	public static class a_2 {
		final int hours;
		final int offset;
		final int[] counts;

		public a_2(int hours, int offset, int[] counts) {
			this.hours = hours;
			this.offset = offset;
			this.counts = counts;
		}
	}
}
