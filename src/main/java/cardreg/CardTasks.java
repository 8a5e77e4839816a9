package cardreg;

import android.os.Handler;
import android.os.Looper;

import com.dorvero.trsdk.ErrorData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background tasks of the card registration facade.
 */
public final class CardTasks {

    /** Receives a task's return code (with the started marker or an error) and its success. */
    public interface Listener {
        void onResult(int code, Object data);

        void onSuccess();
    }

    /**
     * A task run once on a worker thread. A failed task may be retried by a child task that
     * names it as parent; the chain is retried at most MAX_RETRIES times.
     */
    public abstract static class AsyncTask {
        public static final Object STARTED = new Object();
        private static final int MAX_RETRIES = 2;
        /**
         * All tasks share one single-thread executor, so they run one at a time in submission
         * order and never on the main thread.
         */
        private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());

        /**
         * Counts tasks between prepare() and finish(). Every prepare needs a matching finish, or
         * isRunning, and with it the facade's isBusy, stays true.
         */
        private static final AtomicInteger RUNNING = new AtomicInteger();

        private AsyncTask mParent;
        private volatile boolean mCancelled;

        protected abstract Void perform();

        public void execute() {
            EXECUTOR.execute(this::perform);
        }

        protected void prepare() {
            RUNNING.incrementAndGet();
        }

        protected void finish() {
            RUNNING.decrementAndGet();
        }

        public void cancel() {
            mCancelled = true;
        }

        static boolean isRunning() {
            return RUNNING.get() > 0;
        }

        public boolean isCancelled() {
            // A task counts as cancelled when it or any ancestor was cancelled, so cancelling the
            // first task also stops its retries.
            return mCancelled || (mParent != null && mParent.isCancelled());
        }

        void setParent(AsyncTask parent) {
            mParent = parent;
        }

        protected void runOnUi(Runnable runnable) {
            HANDLER.post(runnable);
        }

        /** A communication error is retried while the chain of parents is short enough. */
        protected boolean shouldRetry(ErrorData error) {
            // Depth counts ancestors: the first task is 0, its retry 1, the next retry 2. With
            // MAX_RETRIES 2, at most two retries follow the first attempt.
            int depth = 0;
            for (AsyncTask task = mParent; task != null; task = task.mParent) {
                depth++;
            }
            return error != null && "COMMUNICATION".equals(error.getErrorType()) && depth < MAX_RETRIES;
        }
    }

    private CardTasks() {
    }
}
