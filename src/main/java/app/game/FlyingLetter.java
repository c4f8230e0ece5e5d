/*
 * Declares every call the game makes out to the platform: event logging to several analytics
 * sinks, ad state and display, the store listing and review prompt, vibration, the SDK version and
 * the top inset. Each method is abstract except isAndroid, which asks libGDX for the running
 * application type.
 */
package app.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;

/**
 * The game's bridge to the platform: analytics, ads, store, review and vibration. The Android
 * implementation is com.welnenia.wordsearch.common.DoodleBridge, which the activity hands to
 * MainGame.
 */
public abstract class FlyingLetter {

    public abstract void logEvent(String category, String action, String label);

    /**
     * The parameter map here is a raw HashMap with no key or value types, unlike the AppsFlyer and
     * Firebase variants.
     */
    public abstract void logDoodleEvent(String pEventName, HashMap pParamMap);

    public abstract void logAppsFlyerEvent(String pEventName, HashMap<String, String> pParamMap);

    public abstract void logFirebaseEvent(String pEventName, HashMap<String, String> pParamMap);

    public abstract void logEventWithParams(String pEventName, HashMap pParamMap);

    public abstract float getTopInsetRatio();

    public abstract int getSdkVersion();

    public abstract void openStoreListing();

    public abstract boolean isInterstitialLoaded();

    public abstract boolean isVideoLoaded();

    public abstract boolean isBannerLoaded();

    public abstract boolean isNetworkAvailable();

    public abstract boolean isAdReady();

    public abstract void showBanner();

    public abstract void setBannerVisible(boolean visible);

    public abstract boolean requestReview(boolean notPremium);

    public abstract void showInterstitial();

    public abstract void showVideo();

    public abstract void vibrateShort();

    public abstract void vibrateLong();

    public boolean isAndroid() {
        // Gdx.app is only set once the libGDX application has started, so this cannot be called
        // before then.
        return Gdx.app.getType() == Application.ApplicationType.Android;
    }
}
