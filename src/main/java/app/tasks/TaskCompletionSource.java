/*
 * Producer side of a task. It owns one TaskSource, exposes it through getTask, and forwards
 * completion calls to it. setResult and setException throw on an already complete task, while the
 * try forms return false instead.
 */
package app.tasks;

public class TaskCompletionSource {

    private final TaskSource task = new TaskSource();

    public TaskCompletionSource() {
    }

    public Task getTask() {
        return this.task;
    }

    public void setException(Exception exception) {
        this.task.setException(exception);
    }

    public void setResult(Object result) {
        this.task.setResult(result);
    }

    public boolean trySetException(Exception exception) {
        return this.task.trySetException(exception);
    }

    public boolean trySetResult(Object result) {
        return this.task.trySetResult(result);
    }
}
