/*
 * Two mutable static int identifiers, kept in an abstract holder.
 */
package resids;

public abstract class StringIds {
    public static int appName = 2131755037;
    public static int facebookAppId = 2131755071;
}
