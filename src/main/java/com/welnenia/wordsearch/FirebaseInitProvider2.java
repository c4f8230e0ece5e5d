/*
 * Runs Firebase's startup provider only above API 14; older devices get false and no Firebase
 * initialization.
 */
package com.welnenia.wordsearch;

import android.os.Build;

import com.google.firebase.provider.FirebaseInitProvider;

public class FirebaseInitProvider2 extends FirebaseInitProvider {

	@Override
	public boolean onCreate() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return super.onCreate();
		}
		return false;
	}
}
