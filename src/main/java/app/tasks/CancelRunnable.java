/*
 * Calls the owning dispatcher's listener, holding the dispatcher's lock for both the null check
 * and the onCanceled call.
 */
package app.tasks;

final class CancelRunnable implements Runnable {

	final CancelDispatcher owner;

	CancelRunnable(CancelDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		synchronized (owner.getLock()) {
			if (owner.getListener() == null) {
				return;
			}

			owner.getListener()
					.onCanceled();
		}
	}
}
