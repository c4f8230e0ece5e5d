// Stand-in for Amazon Publisher Services' request helper (com.amazon.device.ads.DTBAdUtil):
// builds the extras Bundle an AdMob banner request carries, holding the slot and the size.
package com.amazon.device.ads;

import android.os.Bundle;

public final class DTBAdUtil {

	public static Bundle createAdMobBannerRequestBundle(String slotUuid, int width, int height) {
		Bundle bundle = new Bundle();
		bundle.putString("amazon_custom_event_slot_uuid", slotUuid);
		bundle.putInt("amazon_custom_event_width", width);
		bundle.putInt("amazon_custom_event_height", height);
		return bundle;
	}
}
