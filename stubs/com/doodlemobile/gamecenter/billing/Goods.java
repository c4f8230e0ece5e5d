// Stand-in for a Doodle billing product (com.doodlemobile.gamecenter.billing.Goods). Billing
// answers unpaid: no purchase is ever made, so onPurchaseSuccess is never called.
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public abstract class Goods {
	private final String productId;

	public Goods(String productId) {
		this.productId = productId;
	}

	public abstract void onPurchaseSuccess(Purchase purchase);
}
