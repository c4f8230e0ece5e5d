package com.priletor.game.util;

/**
 * String helpers for word lists, answers and stored times.
 */
public class StringUtil {

    /**
     * Splits a time such as "2019/05/01 13:20:05" into its numbers: {2019, 5, 1, 13, 20, 5}.
     */
    public static int[] getDateNum(String time) {
        return toNumbers(time, 6);
    }

    /**
     * Splits a duration such as "2:30:00" into hours, minutes and seconds: {2, 30, 0}.
     */
    public static int[] getDuration(String duration) {
        return toNumbers(duration, 3);
    }

    private static int[] toNumbers(String str, int size) {
        int[] res = new int[size];
        String[] parts = str.trim().split("[^0-9]+");
        int n = 0;
        for (int i = 0; i < parts.length && n < size; i++) {
            if (parts[i].length() > 0) {
                res[n++] = Integer.parseInt(parts[i]);
            }
        }
        return res;
    }

    /**
     * A word as the board shows it: trimmed and in capitals.
     */
    public static String StringEdit(String str) {
        return str.trim().toUpperCase();
    }

    /**
     * A word as the board spells it: in capitals with no spaces, e.g. "ice cream" gives "ICECREAM".
     */
    public static String StringEdit2NoSpace(String str) {
        return StringEdit(str).replace(" ", "");
    }

    public static String StringUp(String str) {
        return str.toUpperCase();
    }

    /**
     * Animation name of an encouraging word: in small letters with no spaces, e.g. "Well Done" gives
     * "welldone".
     */
    public static String StringEditForEncourageWords(String str) {
        return str.trim().toLowerCase().replace(" ", "");
    }

    /**
     * Sorts the words alphabetically, moving each answer row with its word.
     */
    public static void StringSortingByAlphabet(String[] words, int[][] answers) {
        for (int i = 1; i < words.length; i++) {
            String word = words[i];
            int[] answer = answers[i];
            int j = i - 1;
            while (j >= 0 && words[j].compareTo(word) > 0) {
                words[j + 1] = words[j];
                answers[j + 1] = answers[j];
                j--;
            }
            words[j + 1] = word;
            answers[j + 1] = answer;
        }
    }
}
