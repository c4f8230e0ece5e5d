// Stand-in for the Doodle ads helper's entry point (com.doodlemobile.helper.f_2). There is no ad
// network: once started, every ad counts as loaded, and showing one reports back through the
// activity's GameAdCallback on the main thread, after the call returns, as the helper does when
// an ad has been watched: a rewarded video ends finished (its reward is granted), an
// interstitial opens and closes. Banners are kept as a visible flag.
package com.doodlemobile.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

import ads.BidderType;
import ads.GameAdCallback;

public final class f_2 {
	/** Standard banner height in dp, reported as the adaptive banner's height. */
	static final int BANNER_HEIGHT_DP = 50;

	private static GameAdCallback callback;
	private static boolean started;
	private static boolean bannerVisible;

	/**
	 * Starts the helper once the ad SDKs whose names are in tags are up.
	 */
	public static void t(Activity activity, GameAdCallback adCallback, Set<String> tags) {
		Log.d("DoodleAds", "start with " + tags);
		start(adCallback);
	}

	/**
	 * Starts the helper when the ad SDKs failed to start.
	 */
	public static void s(Activity activity, GameAdCallback adCallback) {
		Log.d("DoodleAds", "start without ad SDKs");
		start(adCallback);
	}

	private static void start(final GameAdCallback adCallback) {
		callback = adCallback;
		started = true;
		post(new Runnable() {
			@Override
			public void run() {
				adCallback.onNext(BidderType.Admob);
				if (adCallback.getThemes() != null && adCallback.getThemes().length > 0) {
					adCallback.onProgress(BANNER_HEIGHT_DP);
				}
			}
		});
	}

	/**
	 * Releases the callback; called when the activity is created and destroyed.
	 */
	public static void u() {
		callback = null;
		started = false;
		bannerVisible = false;
	}

	/** The activity paused; no ad is playing in the stand-in, so nothing is paused. */
	public static void v() {
	}

	/** The activity resumed. */
	public static void w() {
	}

	/** Interstitial loaded. */
	public static boolean h() {
		return started;
	}

	/** Rewarded video loaded. */
	public static boolean i() {
		return started;
	}

	/** Banner loaded and shown. */
	public static boolean j() {
		return started && bannerVisible;
	}

	/** Ads ready. */
	public static boolean k() {
		return started;
	}

	/** Shows or hides the banner. */
	public static void A(boolean visible) {
		bannerVisible = visible;
	}

	/** Shows an interstitial: it opens, is seen and closes. */
	public static void B() {
		final GameAdCallback adCallback = callback;
		if (!started || adCallback == null) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				adCallback.onShare();
				adCallback.onDraw(BidderType.Admob, 0f, "", "", "", "");
				adCallback.onInterstitialAdLoaded();
			}
		});
	}

	/** Shows a rewarded video: it is watched to the end and closes, which grants the reward. */
	public static void C() {
		final GameAdCallback adCallback = callback;
		if (!started || adCallback == null) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				adCallback.onWin(BidderType.Admob, 0f, "", "", "", "");
				adCallback.onSkip(BidderType.Admob);
			}
		});
	}

	private static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
