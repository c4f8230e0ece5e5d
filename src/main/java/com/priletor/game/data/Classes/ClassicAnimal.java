package com.priletor.game.data.Classes;

/**
 * Same fields as Classic but not a subclass, so it cannot be assigned to a Classic variable.
 */
public class ClassicAnimal {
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
