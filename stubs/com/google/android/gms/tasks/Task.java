// Stand-in for a GMS Tasks result (com.google.android.gms.tasks.Task): a task that is already
// complete, with a result or without one. Listeners run on the main thread, after the call that
// adds them returns.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
	private final boolean successful;
	private final T result;

	public Task(boolean successful, T result) {
		this.successful = successful;
		this.result = result;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public T getResult() {
		return result;
	}

	public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(Task.this);
			}
		});
		return this;
	}
}
