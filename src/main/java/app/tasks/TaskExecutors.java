/*
 * Shared executors: main-thread posting is public, while same-thread execution stays
 * package-private.
 */
package app.tasks;

import java.util.concurrent.Executor;

public abstract class TaskExecutors {

    public static final Executor mainThreadExecutor = new MainThreadExecutor();
    static final Executor directExecutor = new DirectExecutor();

}
