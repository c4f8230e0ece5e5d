/*
 * Actor coroutine over a delegate channel. On failure, P0 closes the delegate with the cause and
 * passes the cause to j0_2.a only if close returns false and the cause was unhandled; on
 * completion, the delegate closes with no cause.
 */
package channels;

import b5.j0_2;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

final class ChannelActor extends ChannelCoroutine implements ChannelScope {
	public ChannelActor(CoroutineContext parentContext, Channel delegate) {
		super(parentContext, delegate, true, true);
	}
	protected void P0(Throwable cause, boolean handled) {
		if (!this.getDelegate().close(cause) && !handled) {
			j0_2.a(this.getContext(), cause);
		}

	}

	public void Q0(Object value) {
		this.closeOnComplete((Unit)value);
	}

	protected void closeOnComplete(Unit value) {
		SendChannelDefaults.closeWithDefaults(this.getDelegate(), null, 1, null);
	}

	public boolean isActive() {
		return super.isActive();
	}
}
