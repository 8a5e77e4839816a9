/*
 * Runs a Callable and records its outcome in a TaskSource. A returned value becomes the result, an
 * Exception becomes the failure, and any other Throwable is wrapped in a RuntimeException so the
 * task still completes.
 */
package app.tasks;

import java.util.concurrent.Callable;

final class CallableRunnable implements Runnable {

    final TaskSource task;

    final Callable callable;

    CallableRunnable(TaskSource task, Callable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try{
            task.setResult(callable.call());
        }catch(Exception e) {
            task.setException(e);
        }catch(Throwable e){
            task.setException(new RuntimeException(e));
        }
    }
}
