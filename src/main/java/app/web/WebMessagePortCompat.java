/*
 * Abstract wrapper that exposes a platform WebMessagePort, plus an empty nested Callback base
 * class.
 */
package app.web;

import android.webkit.WebMessagePort;

public abstract class WebMessagePortCompat {
    public abstract WebMessagePort getPort();

    public static abstract class Callback {
    }
}
