/*
 * Base event logger whose logEvent takes a name and a map and does nothing with them.
 */
package app.analytics;

import java.util.HashMap;

public abstract class EventLogger {
    public void logEvent(String str, HashMap hashMap) {
    }
}
