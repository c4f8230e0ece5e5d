package com.priletor.game.data.Classes;

/**
 * Keyed by LevelID, with no separate ID field, unlike RemixHard.
 */
public class Hard {
    /**
     LevelID,
     MatrixSize,
     WordsNum,
     HintNum,
     IfSpecial,
     wordsDirection,
     crossNum,
     fillRule
     */
    public int LevelID;
    public int[] MatrixSize;
    public int WordsNum;
    public int HintNum;
    public int IfSpecial;
    public int wordsDirection;
    public int crossNum;
    public int[][] fillRule;
}
