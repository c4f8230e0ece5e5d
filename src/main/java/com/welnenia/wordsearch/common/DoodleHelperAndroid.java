/*
 * Adapts the game's DoodleHelper calls to Android. Ad requests go to the static DoodleAds methods
 * and analytics events go to FlurryAgent. Rating and connectivity checks use the DoodleActivity
 * passed to the constructor. Most methods are one-line delegations with no state of their own. The
 * only state kept is the activity, the last rating intent, and the static toRun task stored when a
 * video ad is requested with a callback.
 */
package com.welnenia.wordsearch.common;

import android.content.Intent;
import android.net.Uri;

import com.doodlemobile.helper.DoodleAds;
import com.flurry.android.FlurryAgent;
import com.priletor.game.manager.DoodleHelper;

import app.analytics.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class DoodleHelperAndroid extends DoodleHelper{
	/**
	 * Shared by all instances; holds the task from the last showVideoAds(String, Runnable) call
	 * whose ad request did not throw.
	 */
	public static Runnable toRun;
	private final DoodleActivity activity;
	private Intent     intent;
	
	public DoodleHelperAndroid(DoodleActivity activity) {
		this.activity = activity;}

	@Override
	public void showVideoAds(String id, Runnable task) {
		try {
			DoodleAds.showVideoAds();
			// Assigned only after showVideoAds returns, so if the ad call throws, the earlier task
			// stays in place and the exception is only printed.
			toRun = task;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showVideoAds() {
		DoodleAds.showVideoAds();
	}

	@Override
	public void reloadAllVideoAds() {
		DoodleAds.reloadAllVideoAds();
	}

	@Override
	public void showVideoAds(String id) {
		DoodleAds.showVideoAds();
	}

	@Override
	public boolean isVideoAdsReady() {
		return DoodleAds.isVideoAdsReady();
	}

	@Override
	public boolean isVideoAdsReady(String id) {
		return DoodleAds.isVideoAdsReady();
	}

	@Override
	public boolean hasInterstitialAdsReady() {
		return DoodleAds.hasInterstitialAdsReady();
	}

	@Override
	public void showBanner(boolean show) {
		DoodleAds.showBanner(show);
	}

	@Override
	public void showBanner(int bannerId, boolean show) {
		DoodleAds.showBanner(bannerId, show);
	}

	@Override
	public boolean isBannerLoaded() {
		return DoodleAds.isBannerLoaded();
	}

	@Override
	public boolean isBannerLoaded(int bannerId) {
		return DoodleAds.isBannerLoaded(bannerId);
	}

	@Override
	public boolean isBannerVisible() {
		return DoodleAds.isBannerShowing();
	}

	@Override
	public boolean isBannerVisible(int bannerId) {
		return DoodleAds.isBannerShowing(bannerId);
	}

	@Override
	public void showAdmobInterstitial(int level) {
		DoodleAds.showAdmobInterstitial(level);
	}

	@Override
	public void showFacebookInterstitial(int level) {
		DoodleAds.showFacebookInterstitial(level);
	}

	@Override
	public void showInterstitial() {
		DoodleAds.showInterstitial();
	}
	
	@Override
	public void showInterstitial(long delay) {
		DoodleAds.showInterstitial(delay);
	}

	@Override
	public void showInterstitialOnLoaded(long timeout) {
		DoodleAds.showInterstitialOnLoaded(timeout);
	}

	@Override
	public void showInterstitialOnLoaded(long timeout, long delay) {
		DoodleAds.showInterstitialOnLoaded(timeout, delay);
	}

	@Override
	public void cancelInterstitialOnLoaded() {
		DoodleAds.cancelInterstitialOnLoaded();
	}

	@Override
	public void flurry(String onEvent, String res, String sucess) {
		// Builds a one-entry map, so each call logs the event with the single parameter res mapped
		// to sucess.
		Map<String, String>params = new HashMap<String, String>();
		params.put(res, sucess);
		FlurryAgent.logEvent(onEvent, params);
	}

	@Override
	public void flurry(String log) {
		FlurryAgent.logEvent(log);
	}

	@Override
	public void goToRate() {
		// Exceptions, such as no app handling the market URI, are printed and swallowed; an
		// OutOfMemoryError is printed and then rethrown so it still reaches the caller.
		try {
			intent=new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id="+"com.welnenia.wordsearch"));
			activity.startActivityForResult(intent, 304174129);
		} catch(Exception e) {
			e.printStackTrace();
		} catch(OutOfMemoryError e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public boolean isConnected() {
		// Connectivity is checked with the activity as the context.
		return NetworkUtils.isNetworkAvailable(activity);
	}

	@Override
	public void dologin() {

	}

	@Override
	public void dologOut() {
		
	}

	@Override
	public void dobill(int id) {
		
	}

	@Override
	public void billingHandler(int massage) {}
}
