/*
 * Holds an ID, a map name, a background color string and four basic picture names.
 */
package com.priletor.game.data.Classes;

public class LevelMapIndex {
    public int ID;

    public String Map;

    public String BackgroundColor;

    public String BasicPic1;

    public String BasicPic2;

    public String BasicPic3;

    public String BasicPic4;
}
