// Stand-in for Firebase's app registry (com.google.firebase.FirebaseApp). There is no Firebase
// project: initializeApp, which the init provider calls at process start, registers one default
// app so the code that looks for it finds it.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseApp {
	private static final List<FirebaseApp> apps = new ArrayList<FirebaseApp>();

	private final Context applicationContext;

	private FirebaseApp(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

	public static synchronized FirebaseApp initializeApp(Context context) {
		if (apps.isEmpty()) {
			apps.add(new FirebaseApp(context.getApplicationContext()));
		}
		return apps.get(0);
	}

	public static synchronized List<FirebaseApp> getApps(Context context) {
		return new ArrayList<FirebaseApp>(apps);
	}
}
