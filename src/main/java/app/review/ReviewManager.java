/*
 * Entry point for requesting review info. The constructor records the app's package name. Only
 * when SignatureChecker.isTrustedApp accepts the context does it build a ServiceBridge around an
 * intent aimed at a fixed package. requestReviewInfo logs, then either fails at once with
 * ReviewError(-1) when no bridge exists, or enqueues a ReviewRequestTask and returns a fresh
 * completion source's task. ReviewRequestTask and BaseReviewCallback read the package-visible
 * service field directly.
 */
package app.review;

import android.content.Context;
import android.content.Intent;

import app.ipc.PrefixedLogger;
import app.ipc.ServiceBridge;
import app.ipc.SignatureChecker;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskUtils;

public final class ReviewManager {
    private static final PrefixedLogger LOGGER;
    /**
     * Assigned only in the constructor, and only when the trust check passes. Null here means
     * every request fails fast.
     */
    ServiceBridge service;
    private final String packageName;

    static {
        int seed;
        LOGGER = new PrefixedLogger(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 2) % seed != 0 ? TextFiller.StringDecoder.decode("", 87) : "", 86));
    }

    public ReviewManager(Context context) {
        this.packageName = context.getPackageName();
        if (SignatureChecker.isTrustedApp(context)) {
            int seed;
            Intent intent = new Intent(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 3) % seed != 0 ? SeedSource.StringTable.decode(58, "") : "", -92));
            Intent serviceIntent = intent.setPackage(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5) % seed != 0 ? SeedSource.StringTable.decode(114, "") : "", 47));
            this.service = new ServiceBridge(context, LOGGER, TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 2) % seed != 0 ? SeedSource.StringTable.decode(39, "") : "", 819), serviceIntent, DefaultFactory.INSTANCE, null, null);
        }
    }

    static PrefixedLogger getLogger() {
        return LOGGER;
    }

    /**
     * Static accessor that lets ReviewRequestTask read the private package name it sends to the
     * service.
     */
    static String getPackageName(ReviewManager reviewManager) {
        return reviewManager.packageName;
    }

    public final Task requestReviewInfo() {
        int seed;
        LOGGER.info(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 42) : "", 28), this.packageName);
        // Without a bridge, the call returns an already-failed task with code -1 instead of
        // queuing work that has no service to run on.
        if (this.service == null) {
            LOGGER.error(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 115) : "", 81));
            return TaskUtils.forException(new ReviewError(-1));
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        // One completion source serves three roles: it is passed as the task's own source, as the
        // source for the result callback, and again to enqueue. The task returned below therefore
        // finishes from whichever path completes it.
        this.service.enqueue(new ReviewRequestTask(this, taskCompletionSource, taskCompletionSource), taskCompletionSource);
        return taskCompletionSource.getTask();
    }
}
