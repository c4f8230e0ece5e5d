package com.priletor.game.data.Classes;

/**
 * Plain row record; fields follow the column order listed below.
 */
public class Achievement {
    /**
     * ID,
     Name,
     Type,
     Parameter,
     Award
     */
    public int ID;
    public String Name;
    public int Type;
    public int Parameter;
    public int Award;
}
