/*
 * Two mutable static integer identifiers named first and second.
 */
package app.res2;

public abstract class ButtonIds {
    public static int first = 2131296315;
    public static int second = 2131296316;
}
