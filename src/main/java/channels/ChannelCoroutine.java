/*
 * Coroutine that is itself a Channel, forwarding sending, receiving, polling, iteration, closing
 * and close handlers to the delegate it was built with. Cancellation runs the other way: d turns
 * the request into a cancellation of the delegate and then of the coroutine, through I.
 * getDelegate lets subclasses reach the channel directly, as ChannelActor does when it closes it.
 */
package channels;

import b5.b2_2;
import b5.v1;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import m4.c_2;

public abstract class ChannelCoroutine extends b5.a_2 implements Channel {
	private final Channel delegate;

	public ChannelCoroutine(CoroutineContext prolong, Channel active, boolean parentContext, boolean initParentJob) {
		super(prolong, parentContext, initParentJob);
		this.delegate = active;
	}

	public void I(Throwable cause) {
		CancellationException c = b2_2.H0(this, cause, null, 1, null);
		this.delegate.d(c);
		this.G(c);
	}

	protected final Channel getDelegate() {
		return this.delegate;
	}

	public Object receive(c_2 continuation) {
		return this.delegate.receive(continuation);
	}

	@Override
	public j5.f_2 getOnReceive() {
		return this.delegate.getOnReceive();
	}

	@Override
	public final void d(CancellationException cause) {
		// Repeated cancels are ignored once the coroutine is cancelled.
		if (isCancelled()) {
			return;
		}
		if (cause == null) {
			cause = new v1(b2_2.z(this), null, this);
		}
		I(cause);
	}

	public Object send(Object element, c_2 continuation) {
		return this.delegate.send(element, continuation);
	}

	public Object poll() {
		return this.delegate.poll();
	}

	public ChannelIterator iterator() {
		return this.delegate.iterator();
	}

	public Object receiveOrNull(c_2 continuation) {
		Object a = delegate.receiveOrNull(continuation);
		n4.b_2.c();
		return a;
	}

	public boolean close(Throwable cause) {
		return this.delegate.close(cause);
	}

	public void invokeOnClose(Function1 handler) {
		this.delegate.invokeOnClose(handler);
	}

	@Override
	public Object trySend(Object element) {
		return delegate.trySend(element);
	}

	@Override
	public boolean isClosedForSend() {
		return delegate.isClosedForSend();
	}
}
