/*
 * Wraps a caller-supplied Dialog in a DialogFragment so the fragment manager can show it.
 * newInstance checks the dialog, removes its cancel and dismiss listeners and stores it with an
 * optional cancel callback. onCreateDialog hands that dialog to the framework, and onCancel
 * forwards cancellation to the callback.
 */
package app.codec;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.account.Preconditions;
import text.TextDecoder;

public class ErrorDialogFragment extends DialogFragment {
  private Dialog dialog = null;

  private DialogInterface.OnCancelListener cancelListener = null;

  public static ErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
    ErrorDialogFragment dialogFragment = new ErrorDialogFragment();

    int seed = TextDecoder.seed();
    dialog = (Dialog) Preconditions.checkNotNullWithMessage(dialog, TextDecoder.decode(139, seed * 5 % seed != 0 ? TextDecoder.decode(112, "") : ""));
    // Listeners set earlier are dropped because DialogFragment installs itself on its dialog, so
    // cancellation reaches the caller through onCancel instead.
    dialog.setOnCancelListener(null);
    dialog.setOnDismissListener(null);
    dialogFragment.dialog = dialog;

    if (cancelListener != null) {
      dialogFragment.cancelListener = cancelListener;
    }

    return dialogFragment;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (cancelListener != null)
      cancelListener.onCancel(dialog);
  }

  private Dialog defaultDialog;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = this.dialog;
    // A fragment built without newInstance has no dialog. It then stops showing as a dialog and
    // returns one empty AlertDialog, created once and reused.
    if (dialog == null) {
      setShowsDialog(false);
      if (defaultDialog == null) {
        defaultDialog = new AlertDialog.Builder((Context) Preconditions.checkNotNull(getActivity())).create();
      }
      dialog = defaultDialog;
    }
    return dialog;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    super.show(manager, tag);
  }
}
