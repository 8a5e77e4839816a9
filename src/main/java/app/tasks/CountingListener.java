/*
 * Counts the outcomes of a fixed number of tasks and completes one TaskSource after the last
 * report; every callback updates the counters under one lock and then calls checkComplete.
 */
package app.tasks;

import text.StringDecoder;
import java.util.concurrent.ExecutionException;

final class CountingListener implements TaskListener {

	private int cancelCount;
	private boolean cancelled;
	private Exception exception;
	private int failureCount;
	private final Object lock = new Object();
	private final TaskSource source;
	private final int totalCount;
	private int successCount;

	public CountingListener(final int totalCount, final TaskSource source) {
		this.totalCount = totalCount;
		this.source = source;
	}

	// Completes the source once every task has reported back.
	private void checkComplete() {
		// Example: totalCount 3 with one success, one failure and one cancel sums to 3, and the
		// failure takes precedence, so the source gets an ExecutionException.
		if ((successCount + failureCount + cancelCount) != totalCount) {
			return;
		}

		if (exception != null) {
			int key;
			int key1;
			// The message includes the failure count and the total; exception holds only the most
			// recently reported failure.
			source.setException(new ExecutionException(
					failureCount + StringDecoder.decode(
							(key = StringDecoder.key()) * 2 % key == 0 ? "" : StringDecoder.decode("", 103),
							28) + totalCount + StringDecoder.decode(
							(key1 = StringDecoder.key()) * 4 % key1 == 0 ? "" : StringDecoder.decode("", 9), 1829),
					exception));
		} else if (cancelled) {
			source.cancel();
		} else {
			source.setResult(null);
		}
	}

	@Override
	public void onCanceled() {
		synchronized (lock) {
			cancelCount++;
			cancelled = true;
			checkComplete();
		}
	}

	@Override
	public void onFailure(final Exception e) {
		synchronized (lock) {
			failureCount++;
			exception = e;
			checkComplete();
		}
	}

	@Override
	public void onSuccess(final Object result) {
		synchronized (lock) {
			successCount++;
			checkComplete();
		}
	}
}
