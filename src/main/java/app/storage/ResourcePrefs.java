/*
 * Keeps per-month download flags in their own preferences file, which getPreferences opens lazily
 * and which must be opened before the other methods run.
 */
package app.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public abstract class ResourcePrefs {
	private static Preferences prefs;

	public static Preferences getPreferences() {
		if (prefs == null)
			prefs = Gdx.app.getPreferences("word_preferences_downloadRes");

		return prefs;
	}

	/**
	 * The key is the prefix followed by the year and the month.
	 */
	public static boolean isResDownloaded(String pref, int year, int month) {
		return prefs.getBoolean(pref + year + month, false);
	}

	public static void setResDownloaded(String pref, int year, int month, boolean completed) {
		prefs.putBoolean(pref + year + month, completed);
		prefs.flush();
	}

}
