/*
 * Final callback of a review request. After the base class releases the source and logs, it reads
 * a PendingIntent and an interactive flag from the result bundle. It then completes the task with
 * a PendingDialogInfo built from them, which DialogLauncherImpl.launchFlow later consumes.
 */
package app.review;

import android.app.PendingIntent;
import android.os.Bundle;

import app.ipc.PrefixedLogger;
import app.tasks.TaskCompletionSource;

final class ReviewResultCallback
        extends BaseReviewCallback {
    /**
     * Holds the package name that ReviewRequestTask passes in.
     */
    final String sessionId;

    ReviewResultCallback(ReviewManager reviewManager, TaskCompletionSource taskCompletionSource, String sessionId) {
        super(reviewManager, new PrefixedLogger(callbackLoggerTag()), taskCompletionSource);
        this.sessionId = sessionId;
    }

    // Computed in a helper so the seed is read once before the super call.
    private static String callbackLoggerTag() {
        int seed = TextFiller.StringDecoder.seed();
        return TextFiller.StringDecoder.decode((seed * 4) % seed != 0 ? TextFiller.StringDecoder.decode("", 3) : "", 61);
    }

    @Override
    public final void onResult(Bundle bundle) {
        // Runs first, so the bridge release and log happen before the bundle is read.
        super.onResult(bundle);
        int seed;
        PendingIntent pendingIntent = (PendingIntent) bundle.get(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 3) % seed != 0 ? TextFiller.StringDecoder.decode("", 98) : "", 5));
        boolean interactive = bundle.getBoolean(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 4) % seed != 0 ? SeedSource.StringTable.decode(99, "") : "", 77));
        // A missing PendingIntent makes the PendingDialogInfo constructor throw
        // NullPointerException before the source is completed. A missing flag reads as false,
        // because getBoolean defaults to false.
        this.completionSource.trySetResult(new PendingDialogInfo(pendingIntent, interactive));
    }
}
