/*
 * Executor that runs each runnable immediately on the calling thread.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }

}
