/*
 * Holds an ID, chapter, level number, size array and words string.
 */
package com.priletor.game.data.Classes;

public class SpecialLevels {

    public int ID;
    public int Chapter;
    public int LevelNum;
    public int[] Size;
    public String Words;
}
