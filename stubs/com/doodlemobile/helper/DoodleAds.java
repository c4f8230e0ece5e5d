// Stand-in for the older Doodle ads facade (com.doodlemobile.helper.DoodleAds), used by the
// older game's glue. It hands every call to the helper stand-in f_2, so both see the same ads.
package com.doodlemobile.helper;

public final class DoodleAds {

	public static void showVideoAds() {
		f_2.C();
	}

	/** Ads stay loaded in the stand-in, so there is nothing to reload. */
	public static void reloadAllVideoAds() {
	}

	public static boolean isVideoAdsReady() {
		return f_2.i();
	}

	public static boolean hasInterstitialAdsReady() {
		return f_2.h();
	}

	public static void showBanner(boolean show) {
		f_2.A(show);
	}

	public static void showBanner(int bannerId, boolean show) {
		f_2.A(show);
	}

	public static boolean isBannerLoaded() {
		return f_2.k();
	}

	public static boolean isBannerLoaded(int bannerId) {
		return f_2.k();
	}

	public static boolean isBannerShowing() {
		return f_2.j();
	}

	public static boolean isBannerShowing(int bannerId) {
		return f_2.j();
	}

	public static void showAdmobInterstitial(int level) {
		f_2.B();
	}

	public static void showFacebookInterstitial(int level) {
		f_2.B();
	}

	public static void showInterstitial() {
		f_2.B();
	}

	public static void showInterstitial(long delay) {
		f_2.B();
	}

	public static void showInterstitialOnLoaded(long timeout) {
		f_2.B();
	}

	public static void showInterstitialOnLoaded(long timeout, long delay) {
		f_2.B();
	}

	/** Interstitials show at once in the stand-in, so none is ever waiting. */
	public static void cancelInterstitialOnLoaded() {
	}
}
