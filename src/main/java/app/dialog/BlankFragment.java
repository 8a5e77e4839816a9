/*
 * Shows a cancelable alert dialog with a fixed error title and message and one OK button, and logs
 * that same message to the analytics tracker as soon as the dialog is built. The fragment is its
 * own click listener and logs a second analytics event when OK is pressed. A key listener consumes
 * the back-key release, and onActivityCreated stops touches outside the dialog from closing it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixvano.dcard.R;

import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.AnalyticsTracker;

public class BlankFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message resource shown in the dialog is also the analytics payload, so the logged
        // text matches what the user sees.
        final String logMessage = getString(R.string.error_message_e99_004);
        setCancelable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.error_title_e99_004);
        builder.setMessage(R.string.error_message_e99_004);
        builder.setPositiveButton(R.string.ok, this);

        final Dialog dialog = builder.create();
        int seed = StringDecoder.seed();
        AnalyticsTracker.getInstance().logSimpleEvent(
                StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 120) : "", 5),
                logMessage);

        // Key code 4 is the back key and action 1 is key-up; returning true there consumes the
        // release before the dialog's own handling, while key-down and all other keys return
        // false.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                return keyCode == 4 && event.getAction() == 1;
            }
        });

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because getDialog() can return null at this point, in which case the
        // outside-touch setting is skipped.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button logs an event; any other button value falls through and does
        // nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                int seed = TextDecoder.seed();
                int seed2 = TextDecoder.seed();
                AnalyticsTracker.getInstance().logEvent(
                        TextDecoder.decode(107, seed * 3 % seed != 0 ? StringDecoder.decode("", 72) : ""),
                        TextDecoder.decode(5, seed2 * 3 % seed2 != 0 ? TextDecoder.decode(104, "") : ""),
                        false
                );
                break;
        }
    }
}
