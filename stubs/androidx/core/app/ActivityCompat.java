// Stand-in for androidx.core.app.ActivityCompat: the permission request goes straight to the
// platform Activity.requestPermissions (API 23 and up).
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
