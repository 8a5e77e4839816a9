/*
 * Result receiver that completes its task with a null result through trySetResult whenever a
 * result arrives. It ignores both the result code and the bundle.
 */
package app.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.tasks.TaskCompletionSource;

final class DialogResultReceiver
        extends ResultReceiver {
    final TaskCompletionSource completionSource;

    DialogResultReceiver(DialogLauncherImpl dialogLauncherImpl, Handler handler, TaskCompletionSource taskCompletionSource) {
        // The handler decides the thread on which onReceiveResult runs.
        super(handler);
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        this.completionSource.trySetResult(null);
    }
}
