/*
 * Passes each event to the base logger, then to the DoodleBI singleton if one exists, and skips
 * that second step when it does not.
 */
package app.analytics;

import com.doodlemobile.doodle_bi.DoodleBI;

import java.util.HashMap;

public class DoodleEventLogger extends EventLogger {
    @Override
    public void logEvent(String str, HashMap hashMap) {
        super.logEvent(str, hashMap);
        if (DoodleBI.getInstance() == null) {
            return;
        }
        DoodleBI.getInstance().logEvent(str, hashMap);
    }
}
