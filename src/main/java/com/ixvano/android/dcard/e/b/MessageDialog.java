/*
 * DialogFragment whose title and message live in its arguments bundle, so the fragment manager can
 * recreate it with the same text after a configuration change or process restore.
 */
package com.ixvano.android.dcard.e.b;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixvano.dcard.R;

/** Message dialog of the main screen, kept over configuration changes. */
public class MessageDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    public static MessageDialog newInstance(String title, String message) {
        MessageDialog dialog = new MessageDialog();
        // Kept as arguments rather than fields because arguments are restored on recreation, while
        // fields of a rebuilt fragment start empty.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog was created without newInstance; the OK button has
        // no listener and just dismisses the dialog.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(R.string.application_finish_dialog_button_ok, null)
                .create();
    }
}
