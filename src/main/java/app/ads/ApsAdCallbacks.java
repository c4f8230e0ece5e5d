/*
 * Provides static handlers for APS ad load, failure, expand and dismiss events, each of which
 * ignores its listener and ad arguments and returns at once.
 */
package app.ads;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

/**
 * Empty default handlers for Amazon APS ad listener events.
 */
public abstract class ApsAdCallbacks {

    public static void onAdLoaded(ApsAdListener listener, ApsAd ad) {
    }

    public static void onAdFailed(ApsAdListener listener, ApsAd ad) {
    }

    public static void onAdExpanded(ApsAdListener listener, ApsAd ad) {
    }

    public static void onAdDismissed(ApsAdListener listener, ApsAd ad) {
    }
}
