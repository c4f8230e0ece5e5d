/*
 * Holds a remix category's ID, name, icon and vocabulary string.
 */
package com.priletor.game.data.Classes;

public class RemixCat {

    /**
     *     ID,
     CategoriesName,
     CategoriesIcon,
     Vocabulary
     */

    public int ID;
    public String CategoriesName;
    public String CategoriesIcon;
    public String Vocabulary;
}
