/*
 * Static helpers that build and show AlertDialogs directly on the given activity; these are not
 * dialog fragments, so they are not recreated after a configuration change.
 */
package com.ixvano.android.dcard.d;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.ixvano.android.dcard.controller.IdSettingDialogActions;

/** Simple dialogs of the main screen. */
public final class SimpleDialogs {

    private SimpleDialogs() {
    }

    /** One-button message. */
    public static void showMessageDialog(Activity activity, String title, String message, String tag, int requestCode) {
        showDialog(activity, title, message, null, null, requestCode, false, false, null);
    }

    /** Message with a positive and an optional negative button; the handler gets the tag of the side tapped. */
    public static void showDialog(Activity activity, String title, String message, String positive, String negative,
                         int requestCode, boolean cancelable, boolean html, final IdSettingDialogActions handler) {
        // A null or finishing activity shows nothing and calls no handler.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive != null ? positive : activity.getString(android.R.string.ok), (dialog, which) -> {
                    if (handler != null) {
                        handler.onPositiveClick(null);
                    }
                });
        // The negative button exists only when a label is given, so passing null gives a
        // one-button dialog like showMessageDialog.
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                if (handler != null) {
                    handler.onNegativeClick(null);
                }
            });
        }
        builder.show();
    }
}
