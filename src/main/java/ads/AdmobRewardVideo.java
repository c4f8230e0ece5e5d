/*
 * Loads and shows one Google Mobile Ads rewarded ad at a time and forwards its events to a
 * TargetSlot listener. loadAd starts an asynchronous load whose result arrives in loadCallback,
 * which stores the ad or clears it, and isLoaded reports whether an ad is held. showAd registers
 * this object as the full-screen callback before showing, so reward, impression, click and
 * dismissal events come back here. Dismissal drops the ad, so loadAd must run again before the
 * next show.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.doodlemobile.helper.HelperLog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewardVideo extends FullScreenContentCallback {

    /**
     * Non-null only between a successful load and a dismissal or release; isLoaded and showAd both
     * depend on it.
     */
    private RewardedAd rewardedAd;
    private final String adUnitId;
    private final Context context;
    RewardedAdLoadCallback loadCallback;
    private final TargetSlot listener;
    private boolean canReward = true;
    /**
     * Reset on each show so the listener hears onImpression at most once per showing, whichever of
     * the two SDK impression callbacks fires first.
     */
    private boolean impressionReported = false;
    private static String TAG = "VideoAdmobSingle";

    public AdmobRewardVideo(Context context, String adUnitId, TargetSlot listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;

        loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                rewardedAd = null;
                if (listener != null) {
                    listener.onLoadFailed(error);
                }
            }
        };
    }

    public void release() {
        rewardedAd = null;
    }

    /**
     * Listener exceptions are caught and printed so a failure in game code does not escape into
     * the SDK's reward callback.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        Log.d(TAG, "The user earned the reward.");
        canReward = false;
        try {
            if (listener != null) {
                listener.onReward(rewardItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoaded() {
        return rewardedAd != null;
    }

    /**
     * Exceptions from building or starting the request and Errors such as linkage errors are only
     * printed and swallowed, so the caller learns the outcome solely through loadCallback.
     */
    public void loadAd() {
        try {
            try {
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                RewardedAd.load(context, adUnitId,
                        adRequest, loadCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Call only when isLoaded() is true: with no ad held, rewardedAd is null and this throws a
     * NullPointerException.
     */
    public void showAd(Activity activity) {

        HelperLog.log(HelperLog.channel, TAG, "ShowRewardVideoAds called");
        canReward = true;
        impressionReported = false;
        rewardedAd.setFullScreenContentCallback(this);
        rewardedAd.show(activity, rewardItem -> {
            onRewardEarned(rewardItem);
        });
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (listener != null && !impressionReported) {
            impressionReported = true;
            listener.onImpression();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        rewardedAd = null;
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onAdImpression() {
        if (listener != null && !impressionReported) {
            impressionReported = true;
            listener.onImpression();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onClicked();
        }
    }
}
