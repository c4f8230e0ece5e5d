/*
 * Picks BufferedChannel or ConflatedChannel from a capacity code and an overflow policy;
 * createWithDefaults first applies defaults chosen by mask bits.
 */
package channels;

import kotlin.jvm.functions.Function1;

public abstract class ChannelFactory
{
	public ChannelFactory() {
	}

	public static final Channel create(int capacity,  BufferOverflow onBufferOverflow, Function1 onUndeliveredElement) {
		Object channel;
		switch(capacity) {
			// -2 gives a BufferedChannel of Channel.DEFAULTS size under SUSPEND, else a one-slot
			// ConflatedChannel.
			case -2:
				channel = onBufferOverflow == BufferOverflow.SUSPEND ? (Channel)(new BufferedChannel(Channel.DEFAULTS.getDefaultBuffer(), onUndeliveredElement)) :
						(Channel)(new ConflatedChannel(1, onBufferOverflow, onUndeliveredElement));
				break;
			// -1 accepts only SUSPEND, then drops the oldest element from one slot.
			case -1:
				if (onBufferOverflow != BufferOverflow.SUSPEND) {
					String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow";
					throw new IllegalArgumentException(message);
				}

				channel = (Channel)(new ConflatedChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement));
				break;
			// 0 gives an unbuffered BufferedChannel under SUSPEND, else a one-slot
			// ConflatedChannel.
			case 0:
				channel = onBufferOverflow == BufferOverflow.SUSPEND ? (Channel)(new BufferedChannel(0, onUndeliveredElement)) :
						(Channel)(new ConflatedChannel(1, onBufferOverflow, onUndeliveredElement));
				break;
			default:
				// Integer.MAX_VALUE ignores the policy; for example, 10 with DROP_OLDEST gives a
				// ten-slot ConflatedChannel.
				if (capacity == Integer.MAX_VALUE) {
					channel = (Channel)(new BufferedChannel(Integer.MAX_VALUE, onUndeliveredElement));
				} else {
					channel = onBufferOverflow == BufferOverflow.SUSPEND
							? (Channel)(new BufferedChannel(capacity, onUndeliveredElement))
							: (Channel)(new ConflatedChannel(capacity, onBufferOverflow, onUndeliveredElement));
				}
		}

		return (Channel)channel;
	}

	/**
	 * Bits 1, 2 and 4 reset capacity to 0, the policy to SUSPEND and the handler to null; mask 7
	 * yields create(0, SUSPEND, null).
	 */
	public static Channel createWithDefaults(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, int mask, Object marker) {
		if ((mask & 1) != 0) {
			capacity = 0;
		}

		if ((mask & 2) != 0) {
			onBufferOverflow = BufferOverflow.SUSPEND;
		}

		if ((mask & 4) != 0) {
			onUndeliveredElement = (Function1)null;
		}

		return create(capacity, onBufferOverflow, onUndeliveredElement);
	}
}
