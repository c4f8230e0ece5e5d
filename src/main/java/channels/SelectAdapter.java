/*
 * Exposes a b5.o_2 as a y2_2 by forwarding d(segment, index) to it unchanged.
 */
package channels;

import b5.y2_2;

import g5.b0_2;

final class SelectAdapter implements y2_2 {
	public final b5.o_2 delegate;

	public SelectAdapter(b5.o_2 delegate) {
		this.delegate = delegate;
	}

	public void d(b0_2 segment, int index) {
		delegate.d(segment, index);
	}
}
