/*
 * Holds a row ID, set ID, category ID and an init-category flag.
 */
package com.priletor.game.data.Classes;

public class UnlockLevels {
    /**
     *     ID,
     SetID,
     CategoriesID,
     InitCategory
     */
    public int ID;
    public int SetID;
    public int CategoriesID;
    public int InitCategory;
}
