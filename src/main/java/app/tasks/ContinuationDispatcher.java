/*
 * Schedules a plain continuation: each dispatch posts a ContinuationRunnable on the given
 * executor, and the runnable reads the continuation and target TaskSource back through the
 * getters.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ContinuationDispatcher implements CompleteListener {

	private final Continuation continuation;
	private final Executor executor;
	private final TaskSource source;

	public ContinuationDispatcher(Executor executor, final Continuation continuation, final TaskSource source) {
		this.executor = executor;
		this.continuation = continuation;
		this.source = source;
	}

	final Continuation getContinuation() {
		return continuation;
	}

	final TaskSource getSource() {
		return source;
	}

	@Override
	public final void dispatch(final Task task) {
		executor.execute(new ContinuationRunnable(this, task));
	}
}
