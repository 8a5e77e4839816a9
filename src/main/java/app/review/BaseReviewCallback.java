/*
 * Base callback for a review request. On any result, it first asks the manager's service bridge,
 * if one exists, to release the pending completion source. It then logs an info message with a
 * decoded text and no arguments. Subclasses call this before reading the bundle.
 */
package app.review;

import android.os.Bundle;

import app.ipc.CallbackStub;
import app.ipc.PrefixedLogger;
import app.tasks.TaskCompletionSource;

abstract class BaseReviewCallback
        extends CallbackStub {
    /**
     * Shared with subclasses. Its service field decides whether a release happens at all.
     */
    final ReviewManager manager;
    final PrefixedLogger logger;
    /**
     * The source this request's task waits on, and also the handle passed to release.
     */
    final TaskCompletionSource completionSource;

    BaseReviewCallback(ReviewManager reviewManager, PrefixedLogger prefixedLogger, TaskCompletionSource taskCompletionSource) {
        this.manager = reviewManager;
        this.logger = prefixedLogger;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public void onResult(Bundle bundle) {
        // service stays null when ReviewManager's constructor rejected the app, so the release
        // step is skipped and only the log runs.
        if (this.manager.service != null) {
            this.manager.service.release(this.completionSource);
        }
        int seed;
        this.logger.info(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5) % seed != 0 ? SeedSource.StringTable.decode(82, "") : "", 169), new Object[0]);
    }
}
