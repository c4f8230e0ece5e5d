/*
 * An a0_2 that returns the content-type string, length and source it was built with; e parses the
 * type through t_2.d on each call and gives null when no type was given.
 */
package p5;

import l5.a0_2;
import l5.t_2;

public final class h_2 extends a0_2 {
    private final String a;
    private final long b;
    private final okio.e_2 c;

    public h_2(String contentTypeString, long contentLength, okio.e_2 source) {
        this.a = contentTypeString;
        this.b = contentLength;
        this.c = source;
    }

    @Override
    public t_2 e() {
        return a != null ? t_2.d(a) : null;
    }

    @Override
    public long d() {
        return b;
    }

    @Override
    public okio.e_2 q() {
        return c;
    }
}
