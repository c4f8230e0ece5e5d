/*
 * Abstract platform bridge that declares login, billing, interstitial, banner, video ad, rating
 * and analytics operations for a platform subclass to implement. AndroidGame receives one instance
 * and routes its static ad, rate, billing and flurryLog calls to it. The interface itself holds no
 * state.
 */
package com.priletor.game.manager;

public abstract class DoodleHelper {
    public abstract void dologin();

    public abstract void dologOut();

    public abstract void dobill(int paramInt);

    /**
     * AndroidGame.billing passes its item index here unchanged.
     */
    public abstract void billingHandler(int item);

    public abstract boolean isConnected();

    public abstract void showInterstitial(long timeout);

    public abstract void cancelInterstitialOnLoaded();

    public abstract void showInterstitialOnLoaded(long checkInterval);

    public abstract void showInterstitialOnLoaded(long checkInterval,
                                                  long timeout);

    public abstract void showInterstitial();

    public abstract boolean hasInterstitialAdsReady();

    public abstract void showFacebookInterstitial(int timeout);

    public abstract void showAdmobInterstitial(int timeout);

    public abstract void showBanner(boolean visible);

    public abstract void showBanner(int position, boolean visible);

    public abstract boolean isBannerVisible(int position);

    public abstract boolean isBannerVisible();

    public abstract boolean isBannerLoaded(int position);

    public abstract boolean isBannerLoaded();

    public abstract void showVideoAds();

    public abstract void showVideoAds(String id, Runnable runnable);

    public abstract boolean isVideoAdsReady(String id);

    /**
     * When AndroidGame.isVideoReady gets false from this method, it calls reloadAllVideoAds.
     */
    public abstract boolean isVideoAdsReady();

    public abstract void reloadAllVideoAds();

    public abstract void showVideoAds(String id);

    public abstract void goToRate();

    /**
     * 调用flurry统计数据
     *
     * @param category
     * @param event
     * @param value
     */
    public abstract void flurry(String category, String event, String value);

    /**
     * Receives FlurryManager's one-argument events through AndroidGame; unlike the three-argument
     * path, these are not filtered by isShowLog.
     */
    public abstract void flurry(String event);

}
