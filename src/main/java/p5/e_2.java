/*
 * Static helpers for header values: reading Content-Length, deciding whether a response has a
 * body, clamping seconds, passing cookies to a jar, and scanning strings by character.
 */
package p5;

import java.util.List;

import l5.k_2;
import l5.l_2;
import l5.q_2;
import l5.r_2;
import l5.z_2;

public abstract class e_2 {
    private static final okio.f_2 a = okio.f_2.h("\"\\");
    private static final okio.f_2 b = okio.f_2.h("\t ,=");

    public static long a(q_2 headers) {
        return h(headers.c("Content-Length"));
    }

    /**
     * Null or non-numeric values give -1, the value that c checks for.
     */
    private static long h(String value) {
        if (value == null) return -1L;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public static long b(z_2 response) {
        return a(response.s());
    }

    public static boolean c(z_2 response) {

        // A HEAD request's response counts as bodiless whatever its headers say.
        if (response.N().f().equals("HEAD")) {
            return false;
        }

        int responseCode = response.e();
        // Codes outside 100 to 199, other than 204 and 304, always count as having a body. For the
        // rest, only a known length or chunked encoding does.
        if ((responseCode < 100 || responseCode >= 200)
                && responseCode != 204
                && responseCode != 304) {
            return true;
        }

        return b(response) != -1L
                || "chunked".equalsIgnoreCase(response.j("Transfer-Encoding"));
    }

    public static int d(String value, int defaultValue) {
        try {
            long seconds = Long.parseLong(value);
            // Clamps to 0..Integer.MAX_VALUE: "-5" gives 0, "9999999999" gives Integer.MAX_VALUE,
            // and "abc" or null gives defaultValue.
            if (seconds > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            } else if (seconds < 0) {
                return 0;
            } else {
                return (int) seconds;
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void e(l_2 cookieJar, r_2 url, q_2 headers) {
        if (cookieJar == l_2.a) return;

        List<k_2> cookies = k_2.f(url, headers);
        if (cookies.isEmpty()) return;

        cookieJar.a(url, cookies);
    }

    /**
     * Returns the first index from pos that holds any of characters, or input.length(): f("a=b",
     * 0, "=") gives 1.
     */
    public static int f(String input, int pos, String characters) {
        for (; pos < input.length(); pos++) {
            if (characters.indexOf(input.charAt(pos)) != -1) {
                break;
            }
        }
        return pos;
    }

    /**
     * Returns the first index from pos that is not a space or tab, or input.length().
     */
    public static int g(String input, int pos) {
        for (; pos < input.length(); pos++) {
            char c = input.charAt(pos);
            if (c != ' ' && c != '\t') {
                break;
            }
        }
        return pos;
    }
}
