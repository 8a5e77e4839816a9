/*
 * Defines an asynchronous result that can be queried for completion, success, cancellation, result
 * and exception. Listeners can be attached to run on an executor, and further tasks can be chained
 * from it. In TaskSource, the add methods return the same task, while continueWith,
 * continueWithInline and onSuccessTask return a new task fed by this one. Overloads without an
 * executor post to the main thread.
 */
package app.tasks;

import java.util.concurrent.Executor;

public abstract class Task {

    public abstract Task addOnCanceledListener(Executor executor, CancelListener listener);

    public abstract Task addOnCompleteListener(Executor executor, OnCompleteListener listener);

    public abstract Task addOnCompleteListener(OnCompleteListener listener);

    public abstract Task addOnFailureListener(Executor executor, FailureListener listener);

    public abstract Task addOnSuccessListener(Executor executor, SuccessListener listener);

    public abstract Task continueWith(Executor executor, Continuation continuation);

    public abstract Task continueWith(Continuation continuation);

    public abstract Task continueWithInline(Executor executor, Continuation continuation);

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract Object getResult(Class cls);

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract Task onSuccessTask(Executor executor, SuccessContinuation successContinuation);

    public abstract Task onSuccessTask(SuccessContinuation successContinuation);

}
