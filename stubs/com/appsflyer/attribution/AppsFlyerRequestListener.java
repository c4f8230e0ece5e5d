// Stand-in for AppsFlyer's per-request listener (com.appsflyer.attribution.AppsFlyerRequestListener).
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
	void onSuccess();

	void onError(int code, String message);
}
