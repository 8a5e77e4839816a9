/*
 * Forwards a task's cancellation to a CancelListener by posting a CancelRunnable on the given
 * executor; both sides read the listener under the same lock.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class CancelDispatcher implements CompleteListener {

	private final Executor executor;
	private CancelListener listener;
	private final Object lock = new Object();

	public CancelDispatcher(Executor executor, final CancelListener listener) {
		this.executor = executor;
		this.listener = listener;
	}

	final CancelListener getListener() {
		return listener;
	}

	final Object getLock() {
		return lock;
	}

	@Override
	public final void dispatch(final Task task) {
		// Tasks that ended in any other way are ignored here.
		if (!task.isCanceled()) {
			return;
		}

		synchronized (lock) {
			if (listener == null) {
				return;
			}

		}

		executor.execute(new CancelRunnable(this));
	}
}
