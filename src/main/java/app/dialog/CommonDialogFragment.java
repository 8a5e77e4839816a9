/*
 * Builds its dialog from the Bundle filled by newInstance. Events reach the host activity only
 * when that activity implements the matching interface.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * タイトル・メッセージ・最大 2 ボタンの汎用ダイアログ。
 * ボタンの押下は、画面が {@link Listener} を実装していれば要求コード付きで通知する。
 * 表示と閉じたことも、画面が {@link DialogInterface.OnShowListener} / {@link DialogInterface.OnDismissListener} を
 * 実装していれば通知する。
 */
public class CommonDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_REQUEST_CODE = "request_code";

    /** ボタン押下の通知先 */
    public interface Listener {
        void onDialogButtonClicked(int requestCode, int which);
    }

    /**
     * A null title or message is left out, and a null negative label omits that button. The
     * request code lets one host tell several of these dialogs apart.
     */
    public static CommonDialogFragment newInstance(String title, String message, String positive,
            String negative, int requestCode) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (args.getString(ARG_TITLE) != null) {
            builder.setTitle(args.getString(ARG_TITLE));
        }
        if (args.getString(ARG_MESSAGE) != null) {
            builder.setMessage(args.getString(ARG_MESSAGE));
        }
        builder.setPositiveButton(args.getString(ARG_POSITIVE), this);
        if (args.getString(ARG_NEGATIVE) != null) {
            builder.setNegativeButton(args.getString(ARG_NEGATIVE), this);
        }
        // Not cancelable, so the back key or a tap outside does not close it; only the buttons do.
        setCancelable(false);
        AlertDialog dialog = builder.create();
        if (requireActivity() instanceof DialogInterface.OnShowListener) {
            dialog.setOnShowListener((DialogInterface.OnShowListener) requireActivity());
        }
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity is null after detach, and the instanceof check then fails, so nothing is
        // forwarded.
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the DialogInterface button constant, such as BUTTON_POSITIVE or
        // BUTTON_NEGATIVE, passed on with the stored request code.
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onDialogButtonClicked(requireArguments().getInt(ARG_REQUEST_CODE), which);
        }
    }
}
