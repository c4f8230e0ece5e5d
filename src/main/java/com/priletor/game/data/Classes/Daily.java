package com.priletor.game.data.Classes;

/**
 * Plain row record; MatrixSize is an array and stays null until assigned.
 */
public class Daily {
    /**
     ID,
     LevelName,
     MatrixSize,
     Vocabulary,
     MatrixFile,
     WordsNum,
     MaxLength
     */
    public int ID;
    public String LevelName;
    public int[] MatrixSize;
    public String Vocabulary;
    public String MatrixFile;
    public int WordsNum;
    public int MaxLength;
}
