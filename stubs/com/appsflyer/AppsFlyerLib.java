// Stand-in for the AppsFlyer attribution SDK (com.appsflyer.AppsFlyerLib). There is no
// attribution server: start reports that no conversion data can be had, events are written to
// the log and reported as accepted, and the install id is a random id made once per process.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	private String devKey;
	private AppsFlyerConversionListener conversionListener;
	private String uid;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
		this.devKey = devKey;
		this.conversionListener = listener;
		return this;
	}

	public void start(Context context) {
		if (conversionListener != null) {
			conversionListener.onConversionDataFail("no attribution server (stand-in)");
		}
	}

	public void logEvent(Context context, String eventName, Map<String, Object> values, AppsFlyerRequestListener listener) {
		Log.d("AppsFlyerLib", "event " + eventName + " " + values);
		if (listener != null) {
			listener.onSuccess();
		}
	}

	public synchronized String getAppsFlyerUID(Context context) {
		if (uid == null) {
			uid = UUID.randomUUID().toString();
		}
		return uid;
	}
}
