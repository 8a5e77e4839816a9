package dialog;

import android.app.Activity;

import app.card.flow.UserPolicyDialog;

/** Download error dialog of the user policy: the present {@link UserPolicyDialog}. */
public final class DownloadErrorDialog {

    public interface RetryListener {
        void onRetry();
    }

    private DownloadErrorDialog() {
    }

    public static void show(Activity activity, final RetryListener listener) {
        // A null listener passes null, so UserPolicyDialog gets no retry action.
        UserPolicyDialog.showDownloadErrorDialog(activity, listener == null ? null : listener::onRetry);
    }
}
