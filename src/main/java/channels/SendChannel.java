/*
 * Sending side of a channel: suspending send, immediate trySend, close with an optional cause, and
 * close handlers.
 */
package channels;

import kotlin.jvm.functions.Function1;

import m4.c_2;

public interface SendChannel {
	Object send(Object element, c_2 continuation);

	boolean close(Throwable cause);

	void invokeOnClose(Function1 function1);


	Object trySend(Object element);

	boolean isClosedForSend();


	abstract class SendChannelDefaults {
		/**
		 * Mask bit 1 closes with a null cause; any non-null marker throws instead.
		 */
		public static boolean closeWithDefaults(SendChannel sendChannel ,Throwable cause, int mask, Object marker) {
			if (marker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
			}
			return sendChannel.close((mask & 1) != 0 ? null : cause);
		}
	}
}
