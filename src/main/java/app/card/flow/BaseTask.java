/*
 * Every task shares one cached thread pool and posts its hooks to the main looper. Each on* hook
 * forwards to a handle* or runTask hook, so a subclass can override either name and the same order
 * still holds. Cancellation is only a flag. It is read when progress is published and when the
 * result is delivered; the background work itself keeps running.
 */
package app.card.flow;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * バックグラウンド処理（AsyncTask と同じ流れ）。
 * execute() で onPreExecute() を呼び、doInBackground() を別スレッドで実行し、
 * 結果をメインスレッドの onPostExecute()（取り消し済みなら onCancelled()）に渡す。
 * handle* / runTask の名前で実装した派生クラスにも同じ順で届く。
 */
public abstract class BaseTask<Params, Progress, Result> {

    /**
     * A cached pool starts a new thread when all threads are busy, so tasks never wait behind one
     * another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The flag is never reset, so a cancelled task stays cancelled for any later execute call.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    protected Result doInBackground() {
        return runTask();
    }

    protected Result runTask() {
        return null;
    }

    protected void onPreExecute() {
        handlePreExecute();
    }

    protected void handlePreExecute() {
    }

    protected void onPostExecute(Result result) {
        handlePostResult(result);
    }

    /**
     * This takes Object, so an override receives the result without the Result type parameter.
     */
    protected void handlePostResult(Object result) {
    }

    protected void onProgressUpdate(Progress... values) {
        handleProgressValues(values);
    }

    protected void handleProgressValues(Object[] values) {
    }

    protected void onCancelled() {
        handleCancel();
    }

    protected void handleCancel() {
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        // Progress posted during doInBackground reaches the handler before the result post, so
        // onProgressUpdate runs before onPostExecute. Progress published after cancel is dropped.
        if (!isCancelled()) {
            mainHandler.post(() -> onProgressUpdate(values));
        }
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        // Only the first call returns true. Later calls return false and change nothing.
        return cancelled.compareAndSet(false, true);
    }

    public final BaseTask<Params, Progress, Result> execute() {
        // onPreExecute runs on the calling thread, before the work is queued.
        onPreExecute();
        EXECUTOR.execute(() -> {
            final Result result = doInBackground();
            mainHandler.post(() -> {
                // Cancellation is checked on the main thread at delivery time. A cancel made while
                // doInBackground runs therefore sends the discarded result to onCancelled instead
                // of onPostExecute.
                if (isCancelled()) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }

    public void start() {
        // start discards the task that execute returns.
        execute();
    }
}
