/*
 * Holds a theme ID and an integer title color.
 */
package com.priletor.game.data.Classes;

public class Theme {
    /**
     *     ThemeID,
     TitleColor

     */
    public int ThemeID;
    public int TitleColor;
}
