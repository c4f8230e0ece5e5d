package ads;

/**
 * Score events. The result methods take the same argument list as the matching GameAdCallback
 * methods.
 */
public interface ScoreListener {
    void onStart(BidderType type);

    void onLose(BidderType type, float time, String heart, String id, String tip, String level);

    void onWin(BidderType type, float time, String heart, String id, String tip, String level);

    void onDraw(BidderType type, float time, String heart, String id, String tip, String level);

    void onPause(BidderType type);

    void onQuit(BidderType type, float time, String heart, String id, String tip, String level);
}
