package com.ixvano.android.dcard.e.b;

import androidx.fragment.app.FragmentActivity;

import com.ixvano.dcard.R;

/** Notices shown over the main screen (d payment app appeal, invalid campaign page). */
public final class MainScreenNotices {

    private MainScreenNotices() {
    }

    /** Appeal of the d payment app. */
    public static void showDpaymentAppeal(FragmentActivity activity, int requestCode) {
        show(activity, activity.getString(R.string.dcard_dialog_title_notification),
                activity.getString(R.string.appeal_dpayment_message));
    }

    /** The campaign page cannot be opened. */
    public static void showCampaignUnavailable(FragmentActivity activity, int requestCode) {
        show(activity, activity.getString(R.string.error_title_e99_004), activity.getString(R.string.error_message_e99_004));
    }

    private static void show(FragmentActivity activity, String title, String message) {
        // After the state is saved, showing a fragment would throw IllegalStateException; the
        // notice is dropped, not queued.
        if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // No tag, so repeated calls can stack several dialogs.
        MessageDialog.newInstance(title, message).show(activity.getSupportFragmentManager(), null);
    }
}
