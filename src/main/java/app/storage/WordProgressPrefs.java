/*
 * Stores word-progress counters in a lazily opened preferences file: extra-word counts per id, the
 * best right count per chapter and a running total of found words. getPreferences must run first
 * because the other methods use the static field directly, and every setter flushes.
 */
package app.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public abstract class WordProgressPrefs {
	private static Preferences prefs;

	public static Preferences getPreferences() {

		if (prefs == null)
			prefs = Gdx.app.getPreferences("word_pre1");
		
		return prefs;
	}

	public static int getExtraWordCount(int extraId) {
		return prefs.getInteger("ExtraWordCount" + extraId, 0);
	}

	 public static void setExtraWordCount(int extraId, int newCount) {

		 prefs.putInteger("ExtraWordCount" + extraId, newCount).flush();

	 }
	 
	 public static int getMaxRightCount(int chapter) {
			return prefs.getInteger("maxRightCount" + chapter, 0);
		}

		public static void setMaxRightCount(int chapter, int result) {
			prefs.putInteger("maxRightCount" + chapter, result).flush();

		}

	/**
	 * Reads and then writes, so two calls each add one: a stored 4 becomes 6.
	 */
	public static void incrementExtraWordCount(int extraId) {
		int total = getExtraWordCount(extraId);
		setExtraWordCount(extraId, total + 1);
	}

	public static int getTotalFindWordCount() {
		return prefs.getInteger("totalFindWordCount", 0);
	}

	public static void setTotalFindWordCount(int totalCount) {
		prefs.putInteger("totalFindWordCount", totalCount).flush();
	}

	/**
	 * Adds to the stored total; a negative addCount lowers it.
	 */
	public static void addTotalFindWordCount(int addCount) {
		int old = getTotalFindWordCount();
		setTotalFindWordCount(old + addCount);

	}

}
