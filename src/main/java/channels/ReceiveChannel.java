package channels;

import java.util.concurrent.CancellationException;

import m4.c_2;

/**
 * receive, receiveOrNull and the iterator's hasNext take a continuation; poll does not.
 */
public interface ReceiveChannel {
	Object receive(c_2 continuation);
	j5.f_2 getOnReceive();
	/**
	 * Cancels the channel with the given cause.
	 */
	void d(CancellationException cause);
	Object poll();
	ChannelIterator iterator();
	Object receiveOrNull(c_2 continuation);
}
