/*
 * Formats epoch milliseconds or the current time as "yyyy-MM-dd HH:mm:ss z" strings in UTC, using
 * one shared SimpleDateFormat that the synchronized methods guard because the class is not
 * thread-safe.
 */
package device;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

abstract public class UtcDateFormat {

    private static SimpleDateFormat utcFormat;

    static {
        utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * For example, 0 gives "1970-01-01 00:00:00 UTC".
     */
    public synchronized static String formatTime(long millis) {
        return utcFormat.format(new Date(millis));
    }

    public synchronized static String formatNow() {
        return utcFormat.format(new Date());
    }
}
