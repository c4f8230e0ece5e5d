package ads;

/**
 * One ad slot: the network and its unit id.
 */
public class CheckInType {
    public final BidderType type;
    public final String unitId;

    public CheckInType(BidderType type, String unitId) {
        this.type = type;
        this.unitId = unitId;
    }
}
