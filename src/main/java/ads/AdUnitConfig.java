package ads;

/**
 * One banner unit: the network, its unit id, whether it is adaptive, its placement and its
 * refresh time in seconds.
 */
public class AdUnitConfig {
    public final BidderType type;
    public final String unitId;
    public final boolean adaptive;
    public final AdPlacement placement;
    public final int refreshSeconds;

    public AdUnitConfig(BidderType type, String unitId, boolean adaptive, AdPlacement placement, int refreshSeconds) {
        this.type = type;
        this.unitId = unitId;
        this.adaptive = adaptive;
        this.placement = placement;
        this.refreshSeconds = refreshSeconds;
    }
}
