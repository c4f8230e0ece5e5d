package ads;

/**
 * The ad network an ad unit or a callback belongs to.
 */
public enum BidderType {
    Admob
}
