package com.priletor.game.data.Classes;

/**
 * Base type of ClassicA and ClassicB. The array fields MatrixSize and fillRule stay null until
 * something assigns them.
 */
public class Classic {
    /**
     ID,
     LevelID,
     CategoriesID,
     Vocabulary,
     MatrixSize,
     WordsNum,
     HintNum,
     IfSpecial,
     CategoriesIcon,
     IconColor,
     CategoriesName,
     wordsDirection,
     crossNum,
     fillRule
     */
    public int ID;
    public int LevelID;
    public int CategoriesID;
    public String Vocabulary;
    public int[] MatrixSize;
    public int WordsNum;
    public int HintNum;
    public int IfSpecial;
    public String CategoriesIcon;
    public String IconColor;
    public String CategoriesName;
    public int wordsDirection;
    public int crossNum;
    public int[][] fillRule;
}
