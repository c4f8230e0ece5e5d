package com.priletor.game.data.Classes;

/**
 * Param is an array, unlike the scalar Award, and stays null until assigned.
 */
public class DailyTask {
    /**
     ID,
     Type,
     Level,
     Param,
     Text,
     Award
     */
    public int ID;
    public int Type;
    public int Level;
    public int[] Param;
    public String Text;
    public int Award;
}
