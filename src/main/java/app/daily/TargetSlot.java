package app.daily;

/**
 * Number of target words of the master level on the board; set when a master level is arranged.
 */
public class TargetSlot {
    public static int targetCount;
}
