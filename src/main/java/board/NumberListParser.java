/*
 * Turns a dollar-separated string such as "3$14$2" into {3, 14, 2}; the word "none" gives an empty
 * array.
 */
package board;

public abstract class NumberListParser {

    public static int[] parseInts(String str) {
        if("none".equals(str))
            return new int[0];
        String[] split = str.split("\\$");
        int[] result = new int[split.length];
        int count = result.length;
        for(int i=0; i < count; ++i)
            result[i] = Integer.parseInt(split[i]);
        return result;
    }

}
