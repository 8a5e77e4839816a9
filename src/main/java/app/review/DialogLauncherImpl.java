/*
 * Runs the two-step review dialog flow. requestInfo delegates to ReviewManager.requestReviewInfo.
 * launchFlow takes the resulting DialogInfo and starts PlayCoreDialogWrapperActivity. It passes
 * the info's pending intent, the activity's system UI visibility flags and a result receiver as
 * extras. The returned task completes when that receiver gets any result, so it signals that the
 * flow ended, not what the user did.
 */
package app.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskUtils;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

public final class DialogLauncherImpl
        implements DialogLauncher {
    /**
     * Bound to the main looper, so the result receiver's onReceiveResult is posted to the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ReviewManager manager;

    DialogLauncherImpl(ReviewManager reviewManager) {
        this.manager = reviewManager;
    }

    @Override
    public final Task launchFlow(Activity activity, DialogInfo dialogInfo) {
        // Interactive info returns at once with a completed null-result task and starts no
        // activity.
        if (dialogInfo.isInteractive()) {
            return TaskUtils.forResult(null);
        }
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
        int seed;
        intent.putExtra(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 2) % seed != 0 ? TextFiller.StringDecoder.decode("", 19) : "", -48), dialogInfo.getPendingIntent());
        // Forwards the caller's current system UI visibility flags along with the intent.
        intent.putExtra(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5) % seed != 0 ? SeedSource.StringTable.decode(71, "") : "", 4), activity.getWindow().getDecorView().getWindowSystemUiVisibility());
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        // The receiver completes taskCompletionSource, which is the task returned below.
        DialogResultReceiver dialogResultReceiver = new DialogResultReceiver(this, this.handler, taskCompletionSource);
        intent.putExtra(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 3) % seed != 0 ? SeedSource.StringTable.decode(80, "") : "", 4), dialogResultReceiver);
        activity.startActivity(intent);
        return taskCompletionSource.getTask();
    }

    @Override
    public final Task requestInfo() {
        return this.manager.requestReviewInfo();
    }
}
