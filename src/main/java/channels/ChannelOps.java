/*
 * Static shortcuts forwarding cancel-after-consume to ChannelCloser and value sending to
 * ChannelSendOps.
 */
package channels;

public abstract class ChannelOps
{
	public static final void cancelConsumed(ReceiveChannel channel, Throwable cause) {
		ChannelCloser.closeConsumed(channel, cause);
	}

	public static final Object sendValue(SendChannel channel, Object element) {
		return ChannelSendOps.sendValue(channel, element);
	}
}
