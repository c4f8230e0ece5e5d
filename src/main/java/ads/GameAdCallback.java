package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Game-side hooks the ad layer calls into. An implementation must supply every method, even ones a
 * game leaves empty. The win, lose, draw and quit events share one argument list, passed through
 * as strings except for value.
 */
public interface GameAdCallback {
    Class getScreenClass(AdFormat format);

    String getCustomConfig();

    void onLose(BidderType type, float value, String initId, String unitId, String sdkName, String reqId);

    void onWin(BidderType type, float value, String initId, String unitId, String sdkName, String reqId);

    void onDraw(BidderType type, float value, String initId, String unitId, String sdkName, String reqId);

    void onPause2(BidderType type);

    void onQuit(BidderType type, float value, String initId, String unitId, String sdkName, String reqId);

    void onShare();

    void onStart2(BidderType type);

    AdUnitConfig[] getThemes();

    CheckInType[] getSlots();

    void onScore(BidderType type, int score);

    void onProgress(int progress);

    void onReset();

    Context getContext();

    Activity getActivity();

    void onHome();

    void onNext(BidderType type);

    void onSkip(BidderType type);

    void onRetry(BidderType type);

    void onSceneReady();

    void onBonus(BidderType type);

    void onResize(float width, float height);

    void onInterstitialAdLoaded();

    void onBack();

    void onScroll(float x, float y);

    Bundle buildExtras(AdFormat format);

    CheckInType[] getSlotsInfo();

    void onLevelSelected(BidderType type, int value);

    void onRate(BidderType type);
}
