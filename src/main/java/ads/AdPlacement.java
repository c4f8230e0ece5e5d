package ads;

/**
 * Where on the screen a banner is placed.
 */
public enum AdPlacement {
    DEFAULT
}
