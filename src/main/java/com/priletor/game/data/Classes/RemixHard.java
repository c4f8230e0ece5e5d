/*
 * Holds a remix difficulty row: ID, matrix size, word count, cross count and fill rule.
 */
package com.priletor.game.data.Classes;

public class RemixHard {
    /**
     *     ID,
            MatrixSize,
            WordsNum,
            crossNum,
            fillRule
     */

    public int ID;
    public int[] MatrixSize;
    public int WordsNum;
    public int crossNum;
    public int[][] fillRule;
}
