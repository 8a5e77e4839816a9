/*
 * Queued completion listener that passes a failed task's exception to a FailureListener, running
 * the call on the given executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class FailureDispatcher implements CompleteListener {

    private final Object lock = new Object();

    private final Executor executor;

    private FailureListener listener;

    public FailureDispatcher(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void dispatch(Task task) {
        // Successful and canceled tasks are skipped, so only a task completed with an exception
        // goes on.
        if(task.isSuccessful() || task.isCanceled()) {
            return;
        }
        // The listener is checked again under the same lock in FailureNotifier, because it is read
        // a second time when the runnable actually runs.
        synchronized(lock){
            if(listener==null) {
                return;
            }
        }
        executor.execute(new FailureNotifier(this, task));
    }

    /**
     * Package-level accessors let FailureNotifier reach the listener and lock.
     */
    static FailureListener getListener(FailureDispatcher dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(FailureDispatcher dispatcher) {
        return dispatcher.lock;
    }
}
