/*
 * Plain data holder for a chapter (category) record: its ID, name, icon, icon color and vocabulary
 * string.
 */
package com.priletor.game.data.Classes;

public class Chapters {
    /**
     CategoriesIcon,
     IconColor,
     Vocabulary,
     CategoriesName,
     CategoriesID
     */
    public String CategoriesIcon;
    public String IconColor;
    public String Vocabulary;
    public String CategoriesName;
    public int CategoriesID;
}
