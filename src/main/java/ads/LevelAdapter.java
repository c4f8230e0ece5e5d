/*
 * Base for level ad adapters: each level event passes the inherited slotIndex to an optional
 * HelperView, and win and retry also record fixed state codes.
 */
package ads;

import com.doodlemobile.helper.AdAdapterBase;
import com.doodlemobile.helper.HelperView;

public abstract class LevelAdapter extends AdAdapterBase {
    protected HelperView helperView;

    public void onLevelWon(BidderType type, int score) {
        state = 3;

        if (helperView != null) {
            helperView.onLevelWon(type, score, slotIndex);
        }
    }

    public void onLevelRetry() {
        state = 2;

        if (helperView != null) {
            helperView.onLevelRetry(slotIndex);
        }

    }

    /**
     * Unlike win and retry, closing leaves state unchanged.
     */
    public void onLevelClose() {

        if (helperView != null) {
            helperView.onLevelClose(slotIndex);
        }

    }

    public abstract void setupLevel(CheckInType slot, int i, GameAdCallback callback, HelperView helper);
}
