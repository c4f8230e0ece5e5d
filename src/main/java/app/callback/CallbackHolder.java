/*
 * Keeps one process-wide Callback in a static field, and setListener replaces it.
 */
package app.callback;

public abstract class CallbackHolder {
    public static Callback listener;

    public static void setListener(Callback _listener) {
        listener = _listener;
    }

    public interface Callback{

    }
}
