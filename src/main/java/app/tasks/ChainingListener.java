/*
 * Serves two stages of a chained continuation: as a CompleteListener it posts a ChainedRunnable on
 * its executor, and as success, failure and cancel listener it copies the returned task's outcome
 * into the TaskSource.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ChainingListener implements SuccessListener, FailureListener, CancelListener, CompleteListener {

	private final Continuation continuation;
	private final Executor executor;
	private final TaskSource source;

	public ChainingListener(Executor executor, final Continuation continuation, final TaskSource source) {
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
	public void onCanceled() {
		source.cancel();
	}

	@Override
	public void dispatch(final Task task) {
		// The incoming task is passed on as is; it is not checked for cancellation here.
		executor.execute(new ChainedRunnable(this, task));
	}

	@Override
	public void onFailure(final Exception e) {
		source.setException(e);
	}

	@Override
	public void onSuccess(final Object result) {
		source.setResult(result);
	}
}
