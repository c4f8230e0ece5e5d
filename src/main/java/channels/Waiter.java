/*
 * Holds a y2_2 waiter and renders it as WaiterEB(waiter) in toString.
 */
package channels;

import b5.y2_2;

final class Waiter {
	public final y2_2 waiter;

	public Waiter(y2_2 waiter) {
		this.waiter = waiter;
	}

	public String toString() {
		return "WaiterEB(" + this.waiter + ')';
	}
}
