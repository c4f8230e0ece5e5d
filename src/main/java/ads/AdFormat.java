package ads;

/**
 * The kind of ad a request is built for.
 */
public enum AdFormat {
    Banner,
    Interstitial,
    Video
}
