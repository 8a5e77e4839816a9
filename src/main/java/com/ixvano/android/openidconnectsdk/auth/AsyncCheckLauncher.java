/*
 * Runs BrowserChecker.isAvailable for one package in a background task and passes the boolean to a
 * callback. The constructor stores its inputs and starts the check at once. It uses BackgroundTask
 * on API level R and above and AsyncTask below it. Both tasks compute in doInBackground and report
 * through notifyResult in onPostExecute.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import support.BackgroundTask;

public class AsyncCheckLauncher {

    private Context context;
    private String packageName;
    private ResultCallback callback;

    private boolean isBrowserAvailable() {
        return BrowserChecker.isAvailable(context, packageName);
    }

    private void notifyResult(Boolean b) {
        // A null callback is allowed; the result is then dropped.
        if (callback != null)
            callback.onResult(b);
    }

    public AsyncCheckLauncher (Context context, String packageName, ResultCallback resultCallback) {
        this.context = context;
        this.packageName = packageName;
        this.callback = resultCallback;

        // The fields must be set before either task starts, since both tasks read them through
        // isBrowserAvailable and notifyResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            new ExecutorCheckTask().execute();
        else
            new LegacyCheckTask().execute();
    }
    
    public interface ResultCallback {
        void onResult(boolean isBrowserAvailable);
    }

    private class LegacyCheckTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            return isBrowserAvailable();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            notifyResult(aBoolean);
        }
    }

    private class ExecutorCheckTask extends BackgroundTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            return isBrowserAvailable();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            notifyResult(aBoolean);
        }
    }
}
