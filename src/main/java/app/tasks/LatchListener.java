/*
 * Lets a thread block until a task reports any outcome: each of the three callbacks counts down a
 * latch of one, so the first report releases the waiters and later ones change nothing.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class LatchListener implements TaskListener {

	private final CountDownLatch latch = new CountDownLatch(1);

	public final void await() throws InterruptedException {
		latch.await();
	}

	public final boolean awaitTimeout(long timeout, TimeUnit unit)
		throws InterruptedException {
		return latch.await(timeout, unit);
	}

	@Override
	public final void onCanceled() {
		latch.countDown();
	}

	@Override
	public final void onFailure(final Exception e) {
		latch.countDown();
	}

	@Override
	public final void onSuccess(final Object result) {
		latch.countDown();
	}
}
