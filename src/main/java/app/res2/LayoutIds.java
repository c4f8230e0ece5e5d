/*
 * One mutable static integer identifier held in a field named value.
 */
package app.res2;

public abstract class LayoutIds {
    public static int value = 2131492900;
}
