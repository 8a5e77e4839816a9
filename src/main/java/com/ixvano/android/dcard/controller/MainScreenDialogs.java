/*
 * Shows main screen dialogs for the activity last given to setActivity, held through a weak
 * reference. Each method does nothing once that activity is gone or finishing. The push dialog
 * asks for the notification permission when the user answers OK, the logout dialog calls
 * onFinishApp on DcardTopActivity, and runPendingAction starts a waiting action on the activity.
 */
package com.ixvano.android.dcard.controller;

import android.app.Activity;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.e.b.LoginWaitingScreenStart;
import com.ixvano.dcard.R;

/** Dialogs of the main screen: push reception confirmation, logout confirmation, pending actions. */
public final class MainScreenDialogs {

    /**
     * The request code passed to requestPermissions; the result reaches the activity's
     * onRequestPermissionsResult with this code.
     */
    private static final int REQUEST_NOTIFICATION_PERMISSION = 1001;
    private static final MainScreenDialogs INSTANCE = new MainScreenDialogs();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static MainScreenDialogs getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void clearActivity() {
        mActivity.clear();
    }

    /** Asks whether to receive push notices, then asks the system permission. */
    public void showPushReceptionConfirmDialog() {
        final Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Recorded before the dialog appears, so the question counts as asked even if the user
        // picks cancel.
        app.prefs.UserPrefs.getInstance().setNotificationPermissionAsked(true);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dcard_dialog_title_notification)
                .setMessage(R.string.confirm_receive_push_message)
                .setCancelable(false)
                .setPositiveButton(R.string.application_finish_dialog_button_ok, (d, w) -> {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older
                    // versions OK closes the dialog without a request.
                    if (Build.VERSION.SDK_INT >= 33) {
                        activity.requestPermissions(new String[] {android.Manifest.permission.POST_NOTIFICATIONS},
                                REQUEST_NOTIFICATION_PERMISSION);
                    }
                })
                .setNegativeButton(R.string.application_finish_dialog_button_cancel, null)
                .show();
    }

    /** Asks for the logout, then logs out. */
    public void showLogoutConfirmDialog() {
        final Activity activity = mActivity.get();
        // The instanceof check also rejects a null activity, and onFinishApp exists only on
        // DcardTopActivity.
        if (!(activity instanceof DcardTopActivity) || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.menu_logout)
                .setMessage(R.string.logout_confirm_message)
                .setPositiveButton(R.string.application_finish_dialog_button_ok,
                        (d, w) -> ((DcardTopActivity) activity).onFinishApp())
                .setNegativeButton(R.string.application_finish_dialog_button_cancel, null)
                .show();
    }

    /** Runs the action that waited for the login. */
    public void runPendingAction(LoginWaitingScreenStart action) {
        Activity activity = mActivity.get();
        // Skips when the activity was collected or no action was given; the action is not stored
        // for a later try.
        if (activity != null && action != null) {
            action.start(activity);
        }
    }
}
