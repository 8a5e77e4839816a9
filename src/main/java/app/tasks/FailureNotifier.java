/*
 * Runs on the dispatcher's executor and calls the failure listener while holding the dispatcher's
 * lock, so the null check and the call happen together.
 */
package app.tasks;

import app.account.Preconditions;

final class FailureNotifier implements Runnable {

    final Task task;

    final FailureDispatcher dispatcher;

    FailureNotifier(FailureDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized(FailureDispatcher.getLock(dispatcher)) {
            if(FailureDispatcher.getListener(dispatcher)!=null) {
                // The exception is non-null here because FailureDispatcher only lets through a
                // completed task that is neither successful nor canceled.
                FailureDispatcher.getListener(dispatcher).onFailure((Exception) Preconditions.checkNotNull(task.getException()));
            }
        }
    }
}
