package com.priletor.game.data.Classes;

/**
 * Same fields as Levels, including lower-case iconColor, but not a subclass, so it cannot be
 * assigned to a Levels variable.
 */
public class LevelsAnimal {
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
