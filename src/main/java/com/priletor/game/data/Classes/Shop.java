package com.priletor.game.data.Classes;

/**
 * Price is a float, while HintNum and Bonus are whole numbers.
 */
public class Shop {
    /**
     ID,
     HintNum,
     Bonus,
     Price
     */
    public int ID;
    public int HintNum;
    public int Bonus;
    public float Price;
}
