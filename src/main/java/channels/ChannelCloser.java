/*
 * Cancels a receive channel after its consumer stops, turning the consumer's failure into the
 * CancellationException passed to d.
 */
package channels;

import b5.k1_2;

import java.util.concurrent.CancellationException;

abstract class ChannelCloser {
    ChannelCloser() {
    }

    /**
     * A null cause cancels with null; a CancellationException passes through; any other cause is
     * wrapped by k1_2.a.
     */
    public static final void closeConsumed(ReceiveChannel channel, Throwable cause) {
        CancellationException exception = null;
        if (cause != null) {
            if (cause instanceof CancellationException) {
                exception = (CancellationException) cause;
            }

            if (exception == null) {
                exception = k1_2.a("Channel was consumed, consumer had failed", cause);
            }
        }

        channel.d(exception);
    }
}
