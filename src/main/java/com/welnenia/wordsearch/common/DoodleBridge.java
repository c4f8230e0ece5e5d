/*
 * Bridges the game's platform calls to Android: analytics events go to the activity's loggers, and
 * the class also handles the store listing, the in-app review, network and screen-inset queries,
 * vibration and ad calls. One activity is given at construction and used by every method that
 * needs a context. The review manager is created in the constructor only on Lollipop or newer, and
 * requestReview checks for that before using it. The ad show methods log analytics events first
 * and then hand the call on.
 */
package com.welnenia.wordsearch.common;

import app.analytics.DoodleEventLogger;
import app.analytics.NetworkUtils;
import app.game.AnalyticsEvents;
import app.game.AnalyticsFacade;
import app.game.FlyingLetter;
import app.storage.GameData;
import game.main.MainGame;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.helper.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.HashMap;

public class DoodleBridge extends FlyingLetter {
    private final DoodleActivity activity;
    private Intent marketIntent;
    /**
     * Each bridge owns its own logger, and logDoodleEvent passes events to it unchanged.
     */
    private DoodleEventLogger eventLogger = new DoodleEventLogger();

    public DoodleBridge(DoodleActivity activity) {
        this.activity = activity;
        // Below Lollipop reviewManager stays null, so requestReview returns false instead of
        // calling through a null reference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            reviewManager = ReviewManagerFactory.create(activity);
        }
    }

    /**
     * Declared after the constructor but set inside it, so subclasses can read it once
     * construction finishes.
     */
    protected ReviewManager reviewManager;

    @Override
    public void logEvent(String category, String action, String label) {

    }

    @Override
    public void logDoodleEvent(String pEventName, HashMap pParamMap) {
        eventLogger.logEvent(pEventName, pParamMap);
    }

    @Override
    public void logAppsFlyerEvent(String pEventName, HashMap<String, String> pParamMap) {
        activity.logAppsFlyerEvent(pEventName, pParamMap);

    }
    @Override
    public void logFirebaseEvent(String pEventName, HashMap<String, String> pParamMap) {
        // When the activity has no analytics instance, the Firebase event is dropped without any
        // error.
        if (activity.analytics != null) {

            Bundle pBundle = new Bundle();
            // A null or empty map still logs the event with an empty Bundle; for example, a map
            // holding sub=1 becomes a Bundle with the string extra sub set to 1.
            if (pParamMap != null && pParamMap.size() > 0) {
                for (String key : pParamMap.keySet()) {
                    pBundle.putString(key, pParamMap.get(key));
                }
            }
            activity.analytics.logEvent(pEventName, pBundle);
            System.out.println("do fireBaseEvent  event:  "+pEventName);
        }

    }
    @Override
    public void logEventWithParams(String pEventName, HashMap pParamMap) {

    }

    @Override
    public float getTopInsetRatio() {
        return activity.getTopInsetRatio();
    }

    @Override
    public int getSdkVersion() {
        System.out.println("uuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuu sdkVer uuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuu:  "+Build.VERSION.SDK_INT);
        return Build.VERSION.SDK_INT;
    }

    @Override
    public void openStoreListing() {
        try {
            // A new intent is built on each call and kept in the field; a failure such as no app
            // handling the market scheme is printed and swallowed, while OutOfMemoryError is
            // rethrown after printing.
            marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=com.welnenia.wordsearch"));
            activity.startActivityForResult(marketIntent, 304174129);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
            throw o;
        }
    }

    @Override
    public boolean isInterstitialLoaded() {
        return f_2.h();
    }

    @Override
    public boolean isVideoLoaded() {
        return f_2.i();
    }

    @Override
    public boolean isBannerLoaded() {
        return f_2.j();
    }

    @Override
    public boolean isNetworkAvailable() {
        System.out.println("uuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuu: netWork: uuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuu: "+(NetworkUtils.isNetworkAvailable(activity.getBaseContext())));

        // Connectivity is checked through the activity's base context.
        return NetworkUtils.isNetworkAvailable(activity.getBaseContext());
    }

    @Override
    public boolean isAdReady() {
        return f_2.k();
    }

    @Override
    public void showBanner() {
    }
    @Override
    public void setBannerVisible(boolean visible) {
        System.out.println("DoodleAds  banner show local"+visible);
        f_2.A(visible);
    }

    @Override
    public boolean requestReview(boolean notPremium) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || reviewManager == null) {
            return false;
        }
        try {
            // The review request runs asynchronously, so a true result only means the request was
            // started. launchReviewFlow runs only when the task succeeds, and a failed task is
            // ignored.
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We got the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        reviewManager.launchReviewFlow(activity, reviewInfo);
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The menu opens right after the request is started, without waiting for the review
        // outcome, and only when notPremium is false.
        if (!notPremium) {
            MainGame.getInstance().showMenu();
        }
        return true;
    }

    @Override
    public void showInterstitial() {
        // During the first four capped install days (values 0 to 3), the show counter is
        // incremented before the numbered Firebase event name is built.
        if (AnalyticsEvents.daysSinceInstallCapped() < 4) {
            GameData.incrementInterstitialShow();
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("sub", "1");
            AnalyticsFacade.backend.logFirebaseEvent("interstitial_show_" + GameData.getInterstitialShowText(), eventMap);
        }
        HashMap<String, String> aParams = new HashMap<>();
        aParams.put("type", "interstitial");
        // The AppsFlyer show event is sent on every call, whatever the install age, through
        // AnalyticsFacade.backend rather than this instance directly.
        AnalyticsFacade.backend.logAppsFlyerEvent("dd_ad_show", aParams);
        f_2.B();
    }

    @Override
    public void showVideo() {
        // Same install-age rule and counter order as showInterstitial, but using the video
        // counter.
        if (AnalyticsEvents.daysSinceInstallCapped() < 4) {
            GameData.incrementVideoShow();
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("sub", "1");
            AnalyticsFacade.backend.logFirebaseEvent("video_show_" + GameData.getVideoShowText(), eventMap);
        }
        HashMap<String, String> aParams = new HashMap<>();
        aParams.put("type", "video");
        AnalyticsFacade.backend.logAppsFlyerEvent("dd_ad_show", aParams);
        f_2.C();
    }
    @Override
    public void vibrateShort() {
        // libGDX vibrate takes milliseconds, so the short pulse lasts 10 ms and the long one 20
        // ms.
        Gdx.input.vibrate(10);
    }

    @Override
    public void vibrateLong() {
        Gdx.input.vibrate(20);
    }
}
