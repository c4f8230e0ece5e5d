/*
 * Holds an ID, an integer interval and a words string.
 */
package com.priletor.game.data.Classes;

public class EncourageWords {
    /**
     *     ID,
       Interval,
       Words
     */
    public int ID;
    public int Interval;
    public String Words;
}
