// Stand-in for Amazon Publisher Services' registration (com.amazon.device.ads.AdRegistration):
// keeps the app key and the MRAID settings; no ads are requested.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
	private static AdRegistration instance;
	private static String[] mraidVersions;
	private static MRAIDPolicy mraidPolicy;

	private final String appKey;

	private AdRegistration(String appKey) {
		this.appKey = appKey;
	}

	public static AdRegistration getInstance(String appKey, Context context) {
		if (instance == null || !instance.appKey.equals(appKey)) {
			instance = new AdRegistration(appKey);
		}
		return instance;
	}

	public static void setMRAIDSupportedVersions(String[] versions) {
		mraidVersions = versions;
	}

	public static void setMRAIDPolicy(MRAIDPolicy policy) {
		mraidPolicy = policy;
	}
}
