/*
 * Defers a task until ServiceBridge.connect runs; any exception that connect throws goes to the
 * callback given here.
 */
package app.ipc;

import app.tasks.ApiLogger;

final class ForwardingTask extends ResultRunnable {

    final ServiceBridge outer;
    final ResultRunnable task;

    ForwardingTask(ServiceBridge outer, ApiLogger callback, ResultRunnable task) {
        super(callback);
        this.outer = outer;
        this.task = task;
    }

    @Override
    public final void execute() {
        ServiceBridge.connect(outer, task);
    }
}
