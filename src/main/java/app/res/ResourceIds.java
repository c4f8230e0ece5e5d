/*
 * Holds one mutable static resource id as a plain int.
 */
package app.res;

public abstract class ResourceIds {
    public static int resourceId = 2131296500;
}
