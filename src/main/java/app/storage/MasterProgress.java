/*
 * Stores master-mode progress in its own "word_preferences_master" store: the current and starting
 * level ids, the classic theme count at the start, the found words and a shuffled level order.
 * getPreferences must run before any other method, since each one reads prefs directly, and
 * GameData.getPreferences calls it. initMasterProgress seeds the values once. When nothing is
 * stored, the getters fall back to defaultMasterLevel and the map count.
 */
package app.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public abstract class MasterProgress {
    public static int defaultMasterLevel;
    private static Preferences prefs;

    public static void markMasterGuideComplete() {
        prefs.putBoolean("completeMasterGuide", true);
        prefs.flush();
    }

    public static String getDictionary() {
        return prefs.getString("dictionary", "");
    }

    public static String getMasterFindWords() {
        return prefs.getString("masterFindWords", "");
    }

    /**
     * Holds the snapshot taken by initMasterProgress; GameBackground derives the master starting
     * theme from it.
     */
    public static int getMasterInitClassicThemeSize() {
        return prefs.getInteger("masterInitClassicThemeSize",
                board.GameData.getMapCount());
    }

    public static int getMasterLevelFindWordCount() {
        return prefs.getInteger("masterLevelFindWordCount", 0);
    }

    public static int getMasterLevelId() {
        return prefs.getInteger("masterLevelId",
                defaultMasterLevel + 1);
    }

    public static String getMasterLevelOrder() {
        return prefs.getString("masterLevelOrder", "");
    }

    public static int getMasterZeroLevelId() {
        return prefs.getInteger("masterZeroLevelId", defaultMasterLevel);
    }

    public static Preferences getPreferences() {
        if (prefs == null) {
            prefs = Gdx.app.getPreferences("word_preferences_master");
        }
        return prefs;
    }

    public static boolean isMasterGuideComplete() {
        return prefs.getBoolean("completeMasterGuide", false);
    }

    public static void initMasterProgress() {
        // Seeding happens only while no level id is stored, so a later change to
        // defaultMasterLevel or the map count leaves existing progress alone.
        if (!prefs.contains("masterLevelId")) {
            prefs.putInteger("masterZeroLevelId", defaultMasterLevel);
            prefs.putInteger("masterInitClassicThemeSize",
                    board.GameData.getMapCount());
            setMasterLevelId(defaultMasterLevel + 1);
        }
        // The order is checked separately, so an empty stored order is rebuilt even when level
        // progress already exists.
        if (getMasterLevelOrder().equals("")) {
            setMasterLevelOrder(board.GameData.buildShuffledIds());
        }
    }

    public static boolean hasMasterProgress() {
        return prefs.contains("masterLevelId");
    }

    public static void setDictionary(String dictionary) {
        prefs.putString("dictionary", dictionary);
        prefs.flush();
    }


    public static void setMasterFindWords(String findWords) {
        prefs.putString("masterFindWords", findWords);
        prefs.flush();
    }


    public static void setMasterLevelFindWordCount(int count) {
        prefs.putInteger("masterLevelFindWordCount", count);
        prefs.flush();
    }


    public static void setMasterLevelId(int masterLevelId) {
        prefs.putInteger("masterLevelId", masterLevelId);
        prefs.flush();
    }


    public static void setMasterLevelOrder(String masterLevelOrder) {
        prefs.putString("masterLevelOrder", masterLevelOrder);
        prefs.flush();
    }

    /**
     * The number shown as "LEVEL n" on the master button.
     */
    public static int getCurrentLevel() {
        return getMasterLevelId();
    }

    /**
     * True while a master level is waiting in the stored order.
     */
    public static boolean hasUnlockedLevel() {
        return !getMasterLevelOrder().equals("");
    }
}
