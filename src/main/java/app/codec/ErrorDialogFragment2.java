/*
 * DialogFragment that shows a dialog supplied through newInstance and forwards cancellation to an
 * optional listener. The dialog's own cancel and dismiss listeners are cleared, so the fragment's
 * onCancel is the path that cancel events take. When the fragment holds no dialog, for instance
 * one created without newInstance, onCreateDialog builds an empty AlertDialog, caches it and
 * returns it.
 */
package app.codec;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.account.Preconditions;
import textfiller.StringDecoder;

public class ErrorDialogFragment2 extends DialogFragment {
    private Dialog defaultDialog;
    private Dialog dialog;
    private DialogInterface.OnCancelListener cancelListener;

    public static ErrorDialogFragment2 newInstance(Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
        DialogInterface.OnCancelListener onCancelListener2 = null;
        ErrorDialogFragment2 instance = new ErrorDialogFragment2();
        int next = StringDecoder.next();
        // A null dialog fails this precondition check before any field of the new instance is set.
        dialog = (Dialog) Preconditions.checkNotNullWithMessage(dialog, StringDecoder.decode(next * 4 % next == 0 ? "" : StringDecoder.decode("", 116), 31));
        // Clearing both listeners leaves cancel handling to the fragment rather than to handlers
        // left on the dialog.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        instance.dialog = dialog;
        if (onCancelListener != null) {
            onCancelListener2 = onCancelListener;
        }
        instance.cancelListener = onCancelListener2;
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            f3(false);
            if (this.defaultDialog == null) {
                // Created only once and reused on later calls; s0() must return non-null or the
                // precondition check fails.
                this.defaultDialog = new AlertDialog.Builder((Context) Preconditions.checkNotNull(s0())).create();
            }
            return this.defaultDialog;
        }
        return dialog;
    }

    @Override
    public void h3(FragmentManager fragmentManager, String tag) {
        super.h3(fragmentManager, tag);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // With no listener set, a cancel is ignored here.
        DialogInterface.OnCancelListener listener = this.cancelListener;
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }
}
