/*
 * Steps through a channel: hasNext takes a continuation, and next returns the element.
 */
package channels;

import m4.c_2;

public interface ChannelIterator {
	Object hasNext(c_2 continuation);

	Object next();
}
