/*
 * Receives start and pause events keyed by bidder type, plus lose, win, draw and quit events that
 * each carry a float value and four identifier strings.
 */
package ads;

public interface ScoreListener {
    void onStart(BidderType type);

    void onLose(BidderType type, float value, String initId, String unitId, String sdkName, String reqId);

    void onWin(BidderType type, float value, String initId, String unitId, String sdkName, String reqId);

    void onDraw(BidderType type, float value, String initId, String unitId, String sdkName, String reqId);

    void onPause(BidderType type);

    void onQuit(BidderType type, float value, String initId, String unitId, String sdkName, String reqId);
}
