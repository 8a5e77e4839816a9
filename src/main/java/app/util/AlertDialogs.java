/*
 * Shows the shared CommonDialogFragment with one or two buttons, and every public method ends up
 * in showDialog. showDialog skips the dialog when the activity is null or finishing, or when its
 * fragment manager has already saved state. The tag goes to show() and the requestCode to
 * newInstance unchanged, so callers choose both.
 */
package app.util;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvano.dcard.R;

import app.dialog.CommonDialogFragment;

/**
 * 汎用ダイアログ（{@link CommonDialogFragment}）の表示。
 * 画面の状態保存後や終了中は表示しない。
 */
public abstract class AlertDialogs {

    private static void showDialog(FragmentActivity activity, String title, String message, String positive,
            String negative, String tag, int requestCode) {
        // Returning here keeps a dialog from being attached to a screen that is already closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // A DialogFragment shown after onSaveInstanceState would make its commit throw
        // IllegalStateException, so the dialog is dropped rather than queued.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        CommonDialogFragment.newInstance(title, message, positive, negative, requestCode).show(fragmentManager, tag);
    }

    public static void show(FragmentActivity activity, String title, String message, String tag, int requestCode) {
        showMessage(activity, title, message, tag, requestCode);
    }

    public static void showMessage(FragmentActivity activity, String title, String message, String tag, int requestCode) {
        // This null check is needed here, unlike in showMessageWithButton, because the OK label is
        // read from the activity before showDialog's own checks run.
        if (activity != null) {
            showDialog(activity, title, message, activity.getString(R.string.ok), null, tag, requestCode);
        }
    }

    public static void showSystemMessage(FragmentActivity activity, String title, String message, String tag, int requestCode) {
        showMessage(activity, title, message, tag, requestCode);
    }

    public static void showMessageWithButton(FragmentActivity activity, String title, String message,
            String buttonText, String tag, int requestCode) {
        showDialog(activity, title, message, buttonText, null, tag, requestCode);
    }

    public static void showTwoButton(FragmentActivity activity, String title, String message, String positive,
            String negative, String tag, int requestCode) {
        showDialog(activity, title, message, positive, negative, tag, requestCode);
    }

    public static void showAlert(FragmentActivity activity, String message) {
        if (activity != null) {
            // Passes a null tag and request code 0. The one-argument overload below also passes a
            // null message, so that dialog shows only the notification title.
            showMessage(activity, activity.getString(R.string.dcard_dialog_title_notification), message, null, 0);
        }
    }

    public static void showAlert(FragmentActivity activity) {
        showAlert(activity, null);
    }

    /** OK / キャンセルの確認ダイアログ */
    public static void showConfirm(FragmentActivity activity, String title, String message, String tag, int requestCode) {
        if (activity != null) {
            // The OK label comes from the app's resources, while the Cancel label comes from the
            // platform's android.R.string.cancel.
            showDialog(activity, title, message, activity.getString(R.string.ok),
                    activity.getString(android.R.string.cancel), tag, requestCode);
        }
    }

    public static void showMismatchMessage(FragmentActivity activity, String title, String message, String tag, int requestCode) {
        showMessage(activity, title, message, tag, requestCode);
    }

    public static void showLockMessage(FragmentActivity activity, String title, String message, String tag, int requestCode) {
        showMessage(activity, title, message, tag, requestCode);
    }
}
