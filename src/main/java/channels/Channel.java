/*
 * Joins the send and receive sides into one channel type and holds a shared default buffer size,
 * which ChannelFactory uses for capacity -2.
 */
package channels;

import g5.f0_2;

/**
 * A channel that can both send and receive elements.
 */
public interface Channel extends SendChannel, ReceiveChannel {
    /**
     * Holds the default channel buffer size.
     */
    public static final Channel.ChannelDefaults DEFAULTS = Channel.ChannelDefaults.INSTANCE;

    public static final class ChannelDefaults {
        static final Channel.ChannelDefaults INSTANCE = new Channel.ChannelDefaults();
        private static final int defaultBuffer;

        private ChannelDefaults() {
        }

        static {
            int minValue = 1;
            int maxValue = 2147483646;
            int defaultValue = 64;
            String propertyName = "kotlinx.coroutines.channels.defaultBuffer";
            // Passes the name, default 64 and bounds 1 to 2147483646 to f0_2.b once, at class
            // load.
            defaultBuffer = f0_2.b(propertyName, defaultValue, minValue, maxValue);
        }

        public final int getDefaultBuffer() {
            return defaultBuffer;
        }
    }
}
