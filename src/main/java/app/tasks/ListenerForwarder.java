/*
 * Bridges a source task to the output task returned by onSuccessTask. As a queued listener,
 * dispatch runs a ContinuationRunner on the chosen executor. That runner calls the continuation,
 * then registers this object as the success, failure and cancel listener of the returned task. The
 * three callbacks copy that task's outcome into the output task.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ListenerForwarder implements SuccessListener, FailureListener, CancelListener, CompleteListener{

    private final Executor executor;

    private final SuccessContinuation continuation;

    private final TaskSource taskCompletionSource;

    public ListenerForwarder(Executor executor, SuccessContinuation continuation, TaskSource taskCompletionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void onSuccess(Object result) {
        // setResult throws TaskStateException if the output task is already complete.
        taskCompletionSource.setResult(result);
    }

    @Override
    public final void dispatch(Task task) {
        executor.execute(new ContinuationRunner(this, task));
    }

    @Override
    public final void onFailure(Exception exception) {
        taskCompletionSource.setException(exception);
    }

    @Override
    public final void onCanceled() {
        taskCompletionSource.cancel();
    }

    static SuccessContinuation getContinuation(ListenerForwarder forwarder) {
        return forwarder.continuation;
    }
}
