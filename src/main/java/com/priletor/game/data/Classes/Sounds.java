/*
 * AudioManager reads Volume as a percentage and divides it by 100, so 80 plays at 0.8.
 */
package com.priletor.game.data.Classes;

public class Sounds {
    /**
     * ID,
     SoundName,
     Volume

     */
    public int ID;
    public String SoundName;
    public int Volume;
}
