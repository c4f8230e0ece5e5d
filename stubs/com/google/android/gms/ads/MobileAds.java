// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds).
// No ad network is reached: initialize reports one adapter, this stand-in, as ready, on the
// main thread after the call returns, as the SDK reports its start-up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public final class MobileAds {

	public static void initialize(Context context, final OnInitializationCompleteListener listener) {
		final Map<String, AdapterStatus> adapters = new HashMap<String, AdapterStatus>();
		adapters.put(MobileAds.class.getName(), new AdapterStatus("stand-in, no ad network", 0));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationComplete(new InitializationStatus(adapters));
			}
		});
	}
}
