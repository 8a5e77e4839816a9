/*
 * Runs doInBackground on a worker thread from one cached pool shared by every task, then posts the
 * result to the main looper, so onPostExecute always runs on the main thread.
 */
package support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AsyncTask の代わり：doInBackground() を別スレッドで実行し、結果をメインスレッドの onPostExecute() に渡す。
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        EXECUTOR.execute(() -> {
            final Result result = doInBackground(params);
            // The result is captured in a final local so the posted lambda can hand it over;
            // onPostExecute does nothing unless a subclass overrides it.
            mainHandler.post(() -> onPostExecute(result));
        });
    }
}
