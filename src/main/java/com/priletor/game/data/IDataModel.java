/*
 * Declares a model contract with no code of its own: initializers that take raw grid dimensions
 * with coordinates, area text and a seed, string rows, or a Levels, Classic or Daily record;
 * accessors that expose the result as int, char and boolean matrices with row and column sums; and
 * creat methods that take a libGDX FileHandle.
 */
package com.priletor.game.data;

import com.badlogic.gdx.files.FileHandle;
import com.priletor.game.data.Classes.Classic;
import com.priletor.game.data.Classes.Daily;
import com.priletor.game.data.Classes.Levels;

public interface IDataModel {
    /**
     * Most initializers report a boolean result, which the caller can check.
     */
    boolean dataInit(int row, int col, int[][] axis, String area1, int seed);

    boolean dataInit(String[] strings);

    boolean dataSpecialInit(Levels levels);

    boolean dataSpecialInit(Classic classic);

    /**
     * Unlike the other initializers, this Daily overload returns nothing.
     */
    void dataInit(Daily daily);

    boolean dataInitForVideo(String str);

    void dataSpecialvideo(String str);

    String[] getStrT();

    /**
     * Returns a three-level int array.
     */
    int[][][] getBgInsertType();

    int[][] getAnsewer();

    int[][] getData();

    char[][] getChars();

    int getColSum();


    int getRowSum();

    boolean[][] isInside();

    int randomStart(int wordSum, int wordMaxLength, int seed);

    /**
     * Three creat overloads share the name and differ only in the seed, the area text or the
     * string rows they take.
     */
    void creatVideo(FileHandle fileHandle, int seed);

    void creatVideo(FileHandle fileHandle, int seed, String areaMax);

    void creatDaily(Daily daily, FileHandle fileHandle);

    void creatSpecial(Levels levels, FileHandle fileHandle, int areaNum);

    void creatVideo(FileHandle fileHandle, String[] str);
}
