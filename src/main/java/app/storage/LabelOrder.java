package app.storage;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Word helpers for level text: the shipped level files are plain text, so decode and apply hand
 * their input on unchanged; the others order and compare the level's words.
 */
public abstract class LabelOrder {

    /**
     * Level file text as read. The shipped files are plain, so the text is returned unchanged.
     */
    public static String decode(String text) {
        return text;
    }

    /**
     * Words and their [r1, c1, r2, c2] entries as read from a plain level file; left unchanged.
     */
    public static void apply(String[] notes, int[][] entries) {
    }

    /**
     * The letters of a word in upper case, without spaces, hyphens or other marks, e.g.
     * "Ice-cream" gives "ICECREAM".
     */
    public static String normalize(String word) {
        StringBuilder sb = new StringBuilder(word.length());
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (Character.isLetter(c))
                sb.append(Character.toUpperCase(c));
        }
        return sb.toString();
    }

    /**
     * Alphabetical order of two words, ignoring case and marks; equal words count as in order.
     */
    public static boolean isInOrder(String first, String second) {
        return normalize(first).compareTo(normalize(second)) <= 0;
    }

    /**
     * Sorts the words from shortest to longest (stable), moving each word's code with it.
     */
    public static void sortLabels(String[] labels, int[][] codes) {
        Integer[] order = new Integer[labels.length];
        for (int i = 0; i < order.length; i++)
            order[i] = i;
        final String[] src = labels.clone();
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Integer.compare(normalize(src[a]).length(), normalize(src[b]).length());
            }
        });
        int[][] codeSrc = codes.clone();
        for (int i = 0; i < order.length; i++) {
            labels[i] = src[order[i]];
            if (order[i] < codeSrc.length && i < codes.length)
                codes[i] = codeSrc[order[i]];
        }
    }

    /**
     * Puts each row of a layout of the given width in alphabetical order; rows is the last row
     * index, inclusive, and the last row may be short. Codes move with their words.
     */
    public static void layoutLabels(int columns, String[] labels, int[][] codes, int rows) {
        for (int i = 0; i <= rows; i++) {
            int start = i * columns;
            int end = Math.min(start + columns, labels.length);
            for (int pass = start; pass < end; pass++) {
                for (int j = end - 1; j > pass; j--) {
                    if (!isInOrder(labels[j - 1], labels[j])) {
                        String s = labels[j - 1]; labels[j - 1] = labels[j]; labels[j] = s;
                        int[] tmp = codes[j - 1]; codes[j - 1] = codes[j]; codes[j] = tmp;
                    }
                }
            }
        }
    }

    /**
     * The praise animation's name for a praise word: lower case without spaces, e.g. "Well Done"
     * gives "welldone".
     */
    public static String toAnimationName(String word) {
        return word.replace(" ", "").toLowerCase();
    }
}
