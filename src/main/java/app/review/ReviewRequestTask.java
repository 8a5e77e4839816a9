/*
 * Queued work that, when run, fetches the service interface from the manager's bridge. It sends
 * the package name with the bundle from ReviewResultBundles.buildResultBundle, attaching a
 * ReviewResultCallback that completes the stored completion source. A RemoteException from the
 * call is logged with the package name and turned into a RuntimeException failure on that source.
 */
package app.review;

import android.os.Bundle;
import android.os.RemoteException;

import app.ipc.ResultRunnable;
import app.ipc.ServiceInterface;
import app.tasks.TaskCompletionSource;

final class ReviewRequestTask
        extends ResultRunnable {
    final ReviewManager manager;
    final TaskCompletionSource completionSource;

    ReviewRequestTask(ReviewManager reviewManager, TaskCompletionSource taskCompletionSource, TaskCompletionSource callbackCompletionSource) {
        // The first source goes to ResultRunnable. The second is kept for the callback and the
        // error path.
        super(taskCompletionSource);
        this.manager = reviewManager;
        this.completionSource = callbackCompletionSource;
    }

    @Override
    protected final void execute() {
        try {
            ReviewManager reviewManager = this.manager;
            // service is read without a null check. ReviewManager enqueues this task only after
            // confirming service is non-null.
            ServiceInterface serviceInterface = (ServiceInterface) reviewManager.service.getServiceInterface();
            reviewManager = this.manager;
            String packageName = ReviewManager.getPackageName(reviewManager);
            Bundle bundle = ReviewResultBundles.buildResultBundle();
            reviewManager = this.manager;
            serviceInterface.sendWithCallback(packageName, bundle, new ReviewResultCallback(reviewManager, this.completionSource, ReviewManager.getPackageName(reviewManager)));
        } catch (RemoteException remoteException) {
            int seed;
            ReviewManager.getLogger().errorWithThrowable(remoteException, SeedSource.StringTable.decode(6, ((seed = SeedSource.StringTable.seed()) * 2) % seed != 0 ? TextFiller.StringDecoder.decode("", 14) : ""), ReviewManager.getPackageName(this.manager));
            // The RemoteException is kept as the cause, so callers of the task can still inspect
            // it.
            this.completionSource.trySetException(new RuntimeException(remoteException));
        }
    }
}
