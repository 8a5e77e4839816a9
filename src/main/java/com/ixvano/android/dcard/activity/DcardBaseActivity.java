/*
 * Shared dialogs and a way back to the main screen for card screens built on BaseActivity. Both
 * dialogs return early while the activity is finishing, and the error dialog's OK button leads
 * home.
 */
package com.ixvano.android.dcard.activity;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.ixvano.dcard.R;

import common.DialogCallback;
import constants.ResultCodes;

public abstract class DcardBaseActivity extends BaseActivity {

    protected void goBackHome() {
        Intent intent = new Intent(this, DcardTopActivity.class);
        // With CLEAR_TOP, an existing DcardTopActivity in the task is brought forward and the
        // screens above it are closed; finish also ends this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    protected void showDialog(ResultCodes.DialogType dialogType, final DialogCallback callback) {
        if (isFinishing()) {
            return;
        }
        // The message is the enum constant's name, and the dialog cannot be cancelled, so it ends
        // only through a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(dialogType.name())
                .setCancelable(false)
                .setPositiveButton(R.string.application_finish_dialog_button_ok, (d, w) -> {
                    if (callback != null) {
                        callback.onPositive(null);
                    }
                });
        // Only RECOVERY_CONFIRM gets a cancel button. A null callback makes both buttons just
        // close the dialog.
        if (dialogType == ResultCodes.DialogType.RECOVERY_CONFIRM) {
            builder.setNegativeButton(R.string.application_finish_dialog_button_cancel, (d, w) -> {
                if (callback != null) {
                    callback.onNegative(null);
                }
            });
        }
        builder.show();
    }

    protected void showTisErrorDialog(ResultCodes.ErrorType errorType, String message) {
        if (isFinishing()) {
            return;
        }
        // String.valueOf turns a null error type into the text "null"; OK always calls goBackHome.
        new AlertDialog.Builder(this)
                .setTitle(String.valueOf(errorType))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.application_finish_dialog_button_ok, (d, w) -> goBackHome())
                .show();
    }
}
