/*
 * Queued completion listener that passes a successful task's result to a SuccessListener, running
 * the call on the given executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class SuccessDispatcher implements CompleteListener {

    private final Object lock = new Object();

    private final Executor executor;

    private SuccessListener listener;

    public SuccessDispatcher(Executor executor, SuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void dispatch(Task task) {
        // Failed and canceled tasks are skipped, since isSuccessful is false for both.
        if(!task.isSuccessful()) {
            return;
        }
        // Checked again under the same lock in SuccessNotifier when the runnable actually runs.
        synchronized(lock){
            if(listener==null) {
                return;
            }
        }
        executor.execute(new SuccessNotifier(this, task));
    }

    static SuccessListener getListener(SuccessDispatcher dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(SuccessDispatcher dispatcher) {
        return dispatcher.lock;
    }

}
