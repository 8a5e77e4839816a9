/*
 * Base for tasks posted to the bridge. run calls execute and sends any Exception to the optional
 * callback; Errors are not caught. With the no-argument constructor the callback is null, so
 * failures are dropped silently.
 */
package app.ipc;

import app.tasks.ApiLogger;

public abstract class ResultRunnable implements Runnable {

    private final ApiLogger callback;

    ResultRunnable() {
        callback = null;
    }

    final ApiLogger getCallback() {
        return callback;
    }

    public final void reportFailure(Exception exception) {
        if (callback != null) {
            callback.setException(exception);
        }
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            reportFailure(e);
        }
    }

    public ResultRunnable(ApiLogger callback) {
        this.callback = callback;
    }

    protected abstract void execute();
}
