/*
 * Delivers a completed task to an OnCompleteListener on the given executor by posting a
 * ListenerRunnable; dispatch skips posting when the listener is null, and the runnable checks
 * again under the same lock.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ListenerDispatcher implements CompleteListener {

	private final Executor executor;
	private OnCompleteListener listener;
	private final Object lock = new Object();

	public ListenerDispatcher(Executor executor, final OnCompleteListener listener) {
		this.executor = executor;
		this.listener = listener;
	}

	final OnCompleteListener getListener() {
		return listener;
	}

	final Object getLock() {
		return lock;
	}

	@Override
	public final void dispatch(final Task task) {
		synchronized (lock) {
			if (listener == null) {
				return;
			}
		}

		executor.execute(new ListenerRunnable(this, task));
	}
}
