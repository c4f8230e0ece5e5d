/*
 * Holds a month ID and a two-dimensional array of award level values.
 */
package com.priletor.game.data.Classes;

public class DailyAward {
    /**
     MonthID,
     AwardLevel
     */
    public int MonthID;
    public int[][] AwardLevel;
}
