package resids;

public abstract class StringIds {
    /**
     * Public, static and non-final, so any code may reassign these.
     */
    public static int first = 2131755037;
    public static int second = 2131755071;
}
