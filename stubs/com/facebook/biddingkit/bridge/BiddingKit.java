// Stand-in for Facebook's Bidding Kit entry point (com.facebook.biddingkit.bridge.BiddingKit):
// starting it does nothing, as no bids are made without the ad networks.
package com.facebook.biddingkit.bridge;

import android.content.Context;

public final class BiddingKit {

	public static void init(Context context) {
	}
}
