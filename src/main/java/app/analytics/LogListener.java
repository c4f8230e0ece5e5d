/*
 * Final class with no members that only marks itself as a CallbackHolder callback.
 */
package app.analytics;

import app.callback.CallbackHolder;

public final class LogListener implements CallbackHolder.Callback {
}
