package app.tasks;

import java.util.concurrent.Executor;

final class ListenerDispatcher implements CompleteListener {

	private final Executor executor;
	private CompletionListener listener;
	private final Object lock = new Object();

	public ListenerDispatcher(Executor executor, final CompletionListener listener) {
		this.executor = executor;
		this.listener = listener;
	}

	final CompletionListener getListener() {
		return listener;
	}

	final Object getLock() {
		return lock;
	}

	@Override
	public final void onComplete(final Task task) {
		synchronized (lock) {
			if (listener == null) {
				return;
			}
		}

		executor.execute(new ListenerRunnable(this, task));
	}
}
