package app.storage;

import com.badlogic.gdx.Gdx;

import java.util.HashSet;

public abstract class WordDictionary {
    /**
     * Sized up front for a list of about 72000 entries so loading does not rehash.
     */
    public static final HashSet words = new HashSet<>(72000);

    /**
     * Looks up the upper-cased string in the loaded word list.
     */
    public static boolean isWord(String s) {
        if (s.length() < 1) return false;
        String str = s.toUpperCase();
        // Only upper-case entries can match, since the list is stored as read from the file.
        return words.contains(str);
    }

    /**
     * Loads the comma-separated word list, skipping single-letter entries.
     */
    public static void loadWords() {
        String text = Gdx.files.internal("res/vocabulary/extraAll/all.txt").readString();
        String[] entries = text.split(",");
        for (String word : entries) {
            if (word.length() > 1)
                words.add(word);
        }
    }

}
