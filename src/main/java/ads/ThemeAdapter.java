/*
 * Base for theme adapters: a win forwards the score to the inherited callback, a show reports
 * slotIndex to an optional SlotHelper, and retry and close do nothing.
 */
package ads;

import com.doodlemobile.helper.AdAdapterBase;
import com.doodlemobile.helper.SlotHelper;

public abstract class ThemeAdapter extends AdAdapterBase {
    public SlotHelper helperSlot;

    public void onThemeWon(BidderType type, int score) {

        if (callback != null) {
            callback.onScore(type, score);
        }
    }

    public void onThemeRetry() {
    }

    public void onThemeClose() {
    }

    public void onThemeShow() {
        if (helperSlot != null) {
            helperSlot.onSlotShown(slotIndex);
        }
    }

    public abstract void setupTheme(CheckInType slot, int i, SlotHelper helper, GameAdCallback callback);
}
