/*
 * Applies a continuation to a finished task and writes its return value, or its failure, into the
 * dispatcher's TaskSource.
 */
package app.tasks;

final class ContinuationRunnable implements Runnable {

	final ContinuationDispatcher dispatcher;
	final Task task;

	ContinuationRunnable(ContinuationDispatcher dispatcher, Task task) {
		this.dispatcher = dispatcher;
		this.task = task;
	}

	@Override
	public final void run() {
		// A canceled input cancels the source without calling the continuation.
		if (task.isCanceled()) {
			dispatcher.getSource().cancel();
			return;
		}

		Object result;
		try {
			result = dispatcher.getContinuation().then(task);
		} catch (ContinuationException exception) {
			// Report the wrapped cause rather than the wrapper when possible.
			if (exception.getCause() instanceof Exception) {
				dispatcher.getSource().setException((Exception) exception.getCause());
			} else {
				dispatcher.getSource().setException(exception);
			}

			return;
		} catch (Exception exception) {
			dispatcher.getSource().setException(exception);
			return;
		}

		// The return value becomes the result as is, unlike ChainedRunnable, which waits on a
		// returned task.
		dispatcher.getSource().setResult(result);
	}
}
