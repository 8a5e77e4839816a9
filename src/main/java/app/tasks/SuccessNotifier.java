/*
 * Runs on the dispatcher's executor and calls the success listener with the task's result while
 * holding the dispatcher's lock.
 */
package app.tasks;

final class SuccessNotifier implements Runnable {

    final Task task;

    final SuccessDispatcher dispatcher;

    SuccessNotifier(SuccessDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized(SuccessDispatcher.getLock(dispatcher)) {
            if(SuccessDispatcher.getListener(dispatcher)!=null) {
                SuccessDispatcher.getListener(dispatcher).onSuccess(task.getResult());
            }
        }
    }
}
