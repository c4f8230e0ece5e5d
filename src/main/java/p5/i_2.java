/*
 * Builds an HTTP/1.1 request line as method, space, target, then " HTTP/1.1". The full URL is the
 * target only when request.e() is false and the proxy is HTTP. Otherwise c gives the path plus
 * "?query", e.g. /a?x=1.
 */
package p5;

import java.net.Proxy;

import l5.r_2;
import l5.x_2;

public abstract class i_2 {

    public static String a(x_2 request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.f());
        result.append(' ');

        if (b(request, proxyType)) {
            result.append(request.h());
        } else {
            result.append(c(request.h()));
        }

        result.append(" HTTP/1.1");
        return result.toString();
    }

    private static boolean b(
            x_2 request, Proxy.Type proxyType) {
        return !request.e() && proxyType == Proxy.Type.HTTP;
    }

    public static String c(r_2 url) {
        String path = url.g();
        String query = url.i();
        return query != null ? (path + '?' + query) : path;
    }
}
