package com.priletor.game.data.Classes;

/**
 * Base type of LevelsA and LevelsB. The field is spelled iconColor here but IconColor in Classic,
 * so code that copies between them must use each spelling.
 */
public class Levels {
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
     Time,
     iconColor,
     CategoriesName,
     wordsDirection,
     crossNum,
     fillRule,
     IfAddTime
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
    public int Time;
    public String iconColor;
    public String CategoriesName;
    public int wordsDirection;
    public int crossNum;
    public int[][] fillRule;
    public int IfAddTime;
}
