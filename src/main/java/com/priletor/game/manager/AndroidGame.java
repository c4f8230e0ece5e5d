/*
 * Extends CGame and forwards ad, rating, analytics and billing requests from game code to a
 * DoodleHelper supplied at construction. The helper sits in a static field, so the static methods
 * can be used only after an AndroidGame has been constructed. FlurryManager sends its analytics
 * events through flurryLog here.
 */
package com.priletor.game.manager;

import com.priletor.game.Common.CGame;

public class AndroidGame extends CGame {

    /**
     * Shared by every static method below; each new construction replaces it, so the most recently
     * created AndroidGame decides which helper is used.
     */
    public static DoodleHelper doodleHelper;

    public AndroidGame(DoodleHelper doodleHelper) {
        AndroidGame.doodleHelper = doodleHelper;
    }

    @Override
    public void create() {
        super.create();
    }

    public static boolean showAds = false;
    protected boolean isGetFocus = false;

    /**
     * change as android platform games
     */
    public boolean isAndroidPlatform = false;

    public static void showBanner(boolean isShow) {
        doodleHelper.showBanner(isShow);
    }

    public static boolean isBannerLoaded() {
        return doodleHelper.isBannerLoaded();
    }

    /**
     * When no video is ready, asks the helper to reload all video ads so a later check can
     * succeed; the returned value still reflects the state before that reload.
     */
    public static boolean isVideoReady() {
        boolean loaded = doodleHelper.isVideoAdsReady();
        if (!loaded) {
            doodleHelper.reloadAllVideoAds();
        }
        return loaded;
    }

    /**
     * Shows a video only when one is ready, and returns whether it was shown.
     */
    public static boolean showVideoAds() {
        if (doodleHelper.isVideoAdsReady()) {
            doodleHelper.showVideoAds();
            return true;
        }
        return false;
    }

    public static void Rate() {
        doodleHelper.goToRate();
    }

    /**
     * Does nothing when no interstitial is ready.
     */
    public static void showInterstitial() {
        if (doodleHelper.hasInterstitialAdsReady()) {
            doodleHelper.showInterstitial();
        }
    }

    /**
     * 调用flurry统计数据
     *
     * @param category
     * @param event
     * @param value
     */
    public static void flurryLog(String category, String event, String value) {
        doodleHelper.flurry(category, event, value);
    }

    /**
     * 调用flurry统计数据
     *
     * @param event
     */
    public static void flurryLog(String event) {
        doodleHelper.flurry(event);
    }

    public static void billing(int index) {
        doodleHelper.billingHandler(index);
    }

    public void setGetFocus(boolean isGetFocus) {
        this.isGetFocus = isGetFocus;
    }

}
