/*
 * Holds an ID, a material name and an RGB integer array.
 */
package com.priletor.game.data.Classes;

public class LevelMap {
    public int ID;

    public String Material;

    public int[] RGB;
}
