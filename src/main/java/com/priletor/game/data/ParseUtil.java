/*
 * Parses number strings from table cells into int and float arrays, using '$' between values and
 * '|' between groups, except that ParseFloat2 splits on '|'. The literal "none" yields an empty
 * array.
 */
package com.priletor.game.data;

public class ParseUtil {

    /**
     * For example "3$10$7" gives {3, 10, 7}. An empty string splits to one empty token, so
     * parseInt throws NumberFormatException, and null throws at split.
     */
    public static int[] ParseInt2(String str) {
        if("none".equals(str)){
            return new int[0];
        }
        String[] strs = str.split("\\$");
        int[] res = new int[strs.length];

        for(int i=0; i<strs.length; i++){
            res[i] = Integer.parseInt(strs[i]);
        }
        return res;
    }

    /**
     * For example "1$2|3" gives {{1, 2}, {3}}; inner arrays can differ in length.
     */
    public static int[][] ParseInt3(String str){
        if("none".equals(str)){
            return new int[0][];
        }
        String[] strs = str.split("\\|");
        int[][] res = new int[strs.length][];

        for(int i=0;i<strs.length; i++){
            res[i] = ParseInt2(strs[i]);
        }
        return res;
    }

    /**
     * Values here are separated by '|', not '$'.
     */
    public static float[] ParseFloat2(String str){
        if("none".equals(str)){
            return new float[0];
        }
        String[] strs = str.split("\\|");
        float[] res = new float[strs.length];

        for(int i=0; i<strs.length; i++){
            res[i] = Float.parseFloat(strs[i]);
        }
        return res;
    }

    /**
     * Splits inner groups on '$' itself, because ParseFloat2 would split on '|'.
     */
    public static float[][] ParseFloat3(String str){
        if("none".equals(str)){
            return new float[0][];
        }
        String[] strs = str.split("\\|");
        float[][] res = new float[strs.length][];

        for(int i=0; i<strs.length; i++){
            String[] vals = strs[i].split("\\$");
            res[i] = new float[vals.length];
            for(int j=0; j<vals.length; j++){
                res[i][j] = Float.parseFloat(vals[j]);
            }
        }
        return res;
    }

}
