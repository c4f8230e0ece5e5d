/*
 * Holds three integer layout ids as mutable public static fields.
 */
package ids;

public abstract class LayoutIds {
    public static int layoutId1 = 2130968620;
    public static int layoutId2 = 2130968736;
    public static int layoutId3 = 2130968764;
}
