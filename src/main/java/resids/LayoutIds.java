/*
 * Two mutable static int identifiers in an abstract holder class.
 */
package resids;

public abstract class LayoutIds {
    public static int notificationIcon = 2131623936;
    public static int legacyNotificationIcon = 2131623937;
}
