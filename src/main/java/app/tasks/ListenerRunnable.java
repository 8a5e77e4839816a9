/*
 * Calls the dispatcher's OnCompleteListener with the task, holding the dispatcher's lock so the
 * null check and the call see the same listener.
 */
package app.tasks;

final class ListenerRunnable implements Runnable {

	final ListenerDispatcher owner;
	final Task task;

	ListenerRunnable(ListenerDispatcher owner, Task task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run() {
		synchronized (owner.getLock()) {
			if (owner.getListener() == null) {
				return;
			}

			owner.getListener()
					.onComplete(task);
		}
	}
}
