/*
 * Generic alert dialog fragment with a notification title and an OK button. It shows either a
 * String array argument as single-choice items, or an empty message that setProgress later fills
 * with a percentage. Each instance adds itself to a static list when its dialog is built and
 * removes itself on destroy, so clearDialogs can dismiss every live one; prepare only empties the
 * list.
 */
package app.dashboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.ixvano.dcard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dialog.BaseDialogFragment;

/**
 * 汎用モーダル（お知らせ・引数の選択肢・進捗）。
 * 表示中のモーダルを一覧で持ち、画面の開始時・終了時にまとめて閉じる。
 */
public class DialogFragmentFactory extends BaseDialogFragment implements DialogInterface.OnClickListener {

    /**
     * Shared across screens; every access goes through the list's own lock.
     */
    private static final List<DialogFragmentFactory> sShowing = new ArrayList<>();

    /**
     * -1 means nothing is chosen, so setSingleChoiceItems shows no item checked.
     */
    private int mChoiceIndex = -1;
    private float mProgress;

    public static DialogFragmentFactory newInstance(Bundle bundle) {
        DialogFragmentFactory fragment = new DialogFragmentFactory();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** 前の画面で残ったモーダルの記録を消す */
    public static void prepare() {
        synchronized (sShowing) {
            sShowing.clear();
        }
    }

    /** 表示中のモーダルをすべて閉じる */
    public static void clearDialogs() {
        List<DialogFragmentFactory> showing;
        synchronized (sShowing) {
            // Copies and clears the list under the lock, then dismisses outside it. Dismissal
            // leads to onDestroy, which takes the same lock to remove the fragment.
            showing = new ArrayList<>(sShowing);
            sShowing.clear();
        }
        for (DialogFragmentFactory fragment : showing) {
            if (fragment.isAdded()) {
                // Fragments no longer added are skipped. Allowing state loss lets the dismissal
                // run even after the host has saved its state.
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    /** 引数の文字列配列（選択肢） */
    private String[] getChoices() {
        Bundle args = getArguments();
        if (args != null) {
            // Returns the first String array found in the Bundle's key iteration order, so with
            // several arrays any one of them may be used.
            for (String key : args.keySet()) {
                if (args.get(key) instanceof String[]) {
                    return args.getStringArray(key);
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dcard_dialog_title_notification)
                .setPositiveButton(R.string.ok, this);
        String[] choices = getChoices();
        if (choices != null) {
            builder.setSingleChoiceItems(choices, mChoiceIndex, this);
        } else {
            builder.setMessage("");
        }
        synchronized (sShowing) {
            // Registered here rather than in newInstance, so only fragments whose dialog has been
            // built are tracked.
            sShowing.add(this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is negative for the OK button and the item index for a choice tap, so only a
        // choice tap changes the stored index.
        if (which >= 0) {
            mChoiceIndex = which;
        }
    }

    @Override
    public void onDestroy() {
        synchronized (sShowing) {
            sShowing.remove(this);
        }
        super.onDestroy();
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /** 引数で渡されたお知らせのキー（最初の文字列） */
    public String getNotificationKey() {
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                // Returns the first String value in the key iteration order.
                if (args.get(key) instanceof String) {
                    return args.getString(key);
                }
            }
        }
        return null;
    }

    public int getChoiceIndex() {
        return mChoiceIndex;
    }

    /** 進捗（0-100）を表示する */
    public void setProgress(float progress) {
        mProgress = progress;
        // Updates only when the dialog exists; the value is truncated, so 42.9 shows as "42%".
        if (getDialog() instanceof AlertDialog) {
            ((AlertDialog) getDialog()).setMessage(String.format(Locale.JAPAN, "%d%%", (int) mProgress));
        }
    }
}
