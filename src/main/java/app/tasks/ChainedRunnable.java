/*
 * Runs a continuation that returns another task and hooks the owning ChainingListener onto that
 * task, so the second task's outcome completes the owner's source; failures of the continuation
 * itself go straight to the source.
 */
package app.tasks;

import seed.StringTable;
import text.StringDecoder;

final class ChainedRunnable implements Runnable {

	final ChainingListener owner;
	final Task task;

	ChainedRunnable(ChainingListener owner, Task task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run() {
		Task task;
		try {
			// The cast sits inside the try, so a non-Task return value ends up in the catch
			// (Exception) branch as a ClassCastException and fails the source.
			task = (Task) owner.getContinuation()
					.then(this.task);
		} catch (ContinuationException exception) {
			// Report the wrapped cause rather than the wrapper when possible.
			if (exception.getCause() instanceof Exception) {
				owner.getSource().setException((Exception) exception.getCause());
			} else {
				owner.getSource().setException(exception);
			}

			return;
		} catch (Exception exception) {
			owner.getSource().setException(exception);
			return;
		}

		if (task == null) {
			int key;
			owner.onFailure(new NullPointerException(
					StringDecoder.decode((key = StringDecoder.key()) * 3 % key == 0 ? "" : StringTable.decode(13, ""), 102)));
			return;
		}

		task.addOnSuccessListener(TaskExecutors.directExecutor, owner);
		task.addOnFailureListener(TaskExecutors.directExecutor, owner);
		task.addOnCanceledListener(TaskExecutors.directExecutor, owner);
	}
}
