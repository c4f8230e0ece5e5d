package resids;

public abstract class LayoutIds {
    /**
     * Public, static and non-final, so any code may reassign these.
     */
    public static int first = 2131623936;
    public static int second = 2131623937;
}
