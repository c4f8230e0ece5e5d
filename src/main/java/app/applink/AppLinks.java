package app.applink;

import android.content.Intent;
import android.os.Bundle;

public abstract class AppLinks {
	/**
	 * Retrieve the App Link data (if any) associated with the Intent.
	 *
	 * @param intent The Intent that was received by the application
	 * @return A Bundle with the App Link data, or null if the intent carries none.
	 */
	public static Bundle getAppLinkData(Intent intent) {
		// Android returns null when the intent has no extra under this key.
		return intent.getBundleExtra("al_applink_data");
	}
}
