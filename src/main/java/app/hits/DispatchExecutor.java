/*
 * Runs dispatch work on a single pool thread, queueing further tasks in an unbounded
 * LinkedBlockingQueue. Threads come from NamedThreadFactory, and each submitted Runnable is
 * wrapped in a LoggingFutureTask that reports failures.
 */
package app.hits;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class DispatchExecutor extends ThreadPoolExecutor {
    final DispatchManager manager;

    public DispatchExecutor(DispatchManager manager) {
        super(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue());
        this.manager = manager;
        setThreadFactory(new NamedThreadFactory());
        // Lets the one core thread end after a minute idle.
        allowCoreThreadTimeOut(true);
    }

    @Override
    protected final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        return new LoggingFutureTask(this, runnable, value);
    }
}
