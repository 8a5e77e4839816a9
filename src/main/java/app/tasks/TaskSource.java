/*
 * Implements a task whose state is a completed flag, result, exception and canceled flag.
 * setResult, setException, cancel or a try form completes it once, setting state under the lock
 * and then flushing the listener queue outside it. Every add or chain method enqueues a dispatcher
 * and then flushes if already complete, so a listener added before or after completion runs once.
 * Result readers check completion, then cancellation, then a stored exception.
 */
package app.tasks;

import app.account.Preconditions;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import strings.StringDecoder;
import text.TextDecoder;

final class TaskSource extends Task {

    /**
     * Guards completed, exception and result. canceled is volatile so isCanceled can read it
     * without this lock.
     */
    private final Object lock = new Object();

    private final ListenerQueue listeners = new ListenerQueue();

    /**
     * Set by the first completing call and never cleared. Later completions throw or return false.
     */
    private boolean completed;

    private Exception exception;

    private Object result;
    private volatile boolean canceled;

    /**
     * Both getResult forms call this first, so completion is tested ahead of cancellation and
     * failure.
     */
    private final void checkComplete() {
        int seed = StringDecoder.seed();
        Preconditions.checkStateWithMessage(completed, StringDecoder.decode(seed*3%seed==0?"":TextDecoder.decode(102, ""), 1475));
    }

    /**
     * Lets getResult report a canceled task as CancellationException, which ContinuationRunner
     * turns into onCanceled.
     */
    private final void throwIfCanceled() {
        if(this.canceled) {
            int seed = StringDecoder.seed();
            throw new CancellationException(StringDecoder.decode(seed*4%seed==0?"":TextDecoder.decode(106, ""), 108));
        }
    }

    /**
     * Called under the lock by setResult and setException, so a second completion throws
     * TaskStateException describing the current state instead of overwriting it.
     */
    private final void throwIfCompleted() {
        if(completed) {
            throw TaskStateException.createException(this);
        }
    }

    /**
     * Reads completed under the lock but flushes outside it. If the task is still pending, the new
     * listener waits in the queue until the completing call flushes it.
     */
    private final void dispatchIfCompleted() {
        synchronized(lock){
            if(!completed) {
                return;
            }
        }
        listeners.flush(this);
    }

    /**
     * The exception goes through checkNotNullWithMessage before any state changes.
     */
    public final void setException(Exception exception) {
        int seed = TextDecoder.seed();
        Preconditions.checkNotNullWithMessage(exception, TextDecoder.decode(68, seed*2%seed==0?"":TextDecoder.decode(118, "")));
        synchronized(lock){
            throwIfCompleted();
            completed = true;
            this.exception = exception;
        }
        // Listeners are flushed after the lock is released, so none of them runs while holding the
        // task lock.
        listeners.flush(this);
    }

    /**
     * A null result is allowed and still makes the task successful.
     */
    public final void setResult(Object result) {
        synchronized(lock){
            throwIfCompleted();
            completed = true;
            this.result = result;
        }
        listeners.flush(this);
    }

    @Override
    public final Task addOnCanceledListener(Executor executor, CancelListener listener) {
        CancelDispatcher dispatcher = new CancelDispatcher(executor, listener);
        listeners.addListener(dispatcher);
        // If the task is already complete, this flush runs the new dispatcher at once. Otherwise
        // it stays queued until completion.
        dispatchIfCompleted();
        return this;
    }

    @Override
    public final Task addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        ListenerDispatcher dispatcher = new ListenerDispatcher(executor, listener);
        listeners.addListener(dispatcher);
        dispatchIfCompleted();
        return this;
    }

    @Override
    public final Task addOnCompleteListener(OnCompleteListener listener) {
        // With no executor given, the listener is posted to the main thread.
        ListenerDispatcher dispatcher = new ListenerDispatcher(TaskExecutors.mainThreadExecutor, listener);
        listeners.addListener(dispatcher);
        dispatchIfCompleted();
        return this;
    }

    @Override
    public final Task addOnFailureListener(Executor executor, FailureListener listener) {
        FailureDispatcher dispatcher = new FailureDispatcher(executor, listener);
        listeners.addListener(dispatcher);
        dispatchIfCompleted();
        return this;
    }

    @Override
    public final Task addOnSuccessListener(Executor executor, SuccessListener listener) {
        SuccessDispatcher dispatcher = new SuccessDispatcher(executor, listener);
        listeners.addListener(dispatcher);
        dispatchIfCompleted();
        return this;
    }

    @Override
    public final Task continueWith(Executor executor, Continuation continuation) {
        // The continuation's outcome goes to this new task, which is returned instead of this one.
        TaskSource source = new TaskSource();
        ContinuationDispatcher dispatcher = new ContinuationDispatcher(executor, continuation, source);
        listeners.addListener(dispatcher);
        dispatchIfCompleted();
        return source;
    }

    @Override
    public final Task continueWith(Continuation continuation) {
        return continueWith(TaskExecutors.mainThreadExecutor, continuation);
    }

    @Override
    public final Task continueWithInline(Executor executor, Continuation continuation) {
        TaskSource source = new TaskSource();
        ChainingListener listener = new ChainingListener(executor, continuation, source);
        listeners.addListener(listener);
        dispatchIfCompleted();
        return source;
    }

    @Override
    public final Exception getException() {
        // Returns null while pending, after success and after cancellation. Unlike getResult, it
        // does not check completion.
        synchronized(lock) {
            return exception;
        }
    }

    /**
     * Checks run in order: incomplete, canceled, failed (wrapped in ContinuationException), and
     * only then the result, which may be null.
     */
    @Override
    public final Object getResult() {
        synchronized(lock){
            checkComplete();
            throwIfCanceled();
            if(exception!=null) {
                throw new ContinuationException(exception);
            }
            return result;
        }
    }

    /**
     * A stored exception of type cls is rethrown unchanged, even if checked, and any other
     * exception is wrapped. Example: with IOException.class and a stored IOException, the caller
     * gets that IOException itself. A null exception never matches, since isInstance(null) is
     * false.
     */
    @Override
    public final Object getResult(Class cls) {
        synchronized(lock){
            checkComplete();
            throwIfCanceled();
            if(cls.isInstance(exception)){
                // sneakyThrow never returns normally, so this outer throw only marks the branch as
                // ending.
                throw TaskSource.<RuntimeException>sneakyThrow((Throwable) cls.cast(exception));
            }
            else if(exception!=null) {
                throw new ContinuationException(exception);
            }
                return result;
        }
    }

    @Override
    public final boolean isCanceled() {
        return canceled;
    }

    @Override
    public final boolean isComplete() {
        synchronized(lock){
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized(lock){
            // A task completed with a null result still counts as successful.
            return completed && !canceled && exception == null;
        }
    }

    @Override
    public final Task onSuccessTask(Executor executor, SuccessContinuation continuation) {
        TaskSource source = new TaskSource();
        ListenerForwarder forwarder = new ListenerForwarder(executor, continuation, source);
        listeners.addListener(forwarder);
        dispatchIfCompleted();
        return source;
    }

    @Override
    public final Task onSuccessTask(SuccessContinuation continuation) {
        Executor executor = TaskExecutors.mainThreadExecutor;
        TaskSource source = new TaskSource();
        ListenerForwarder forwarder = new ListenerForwarder(executor, continuation, source);
        listeners.addListener(forwarder);
        dispatchIfCompleted();
        return source;
    }

    /**
     * Only a pending task can be canceled. It is marked completed and canceled together, so a
     * later setResult or setException throws.
     */
    public final boolean cancel() {
        synchronized(lock){
            if(completed) {
                return false;
            }
            completed = true;
            canceled = true;
        }
        listeners.flush(this);
        return true;
    }

    /**
     * Like setException, but returns false instead of throwing when already complete. The null
     * check still runs first.
     */
    public final boolean trySetException(Exception exception) {
        int seed = TextDecoder.seed();
        Preconditions.checkNotNullWithMessage(exception, TextDecoder.decode(65, seed*3%seed!=0?StringDecoder.decode("",88):""));
        synchronized(lock){
            if(completed) {
                return false;
            }
            completed = true;
            this.exception = exception;
        }
        listeners.flush(this);
        return true;
    }

    /**
     * Returns false and keeps the earlier outcome if the task is already complete.
     */
    public final boolean trySetResult(Object result) {
        synchronized(lock){
            if(completed) {
                return false;
            }
            completed = true;
            this.result = result;
        }
        listeners.flush(this);
        return true;
    }

    // rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
