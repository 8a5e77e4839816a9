/*
 * Shows a blocking notice dialog whose content depends on an integer type passed through
 * newInstance's argument bundle. Types 3, 4 and 5 take their title, message and button label from
 * DialogSettings and mark the activity to be finished; any other type shows a fixed resource error
 * with an OK button. The button click and the back-key release both set the dismissed flag before
 * dismissing, and onDismiss acts only when that flag is set. It then either finishes the activity
 * or moves its task to back and sends a local broadcast whose action reflects that choice. Each
 * branch also logs analytics events.
 */
package app.dialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixvano.dcard.R;

import app.storage.DialogSettings;
import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.AnalyticsTracker;

/**
 * 禁止を通知するダイアログ(Activity機能制限)
 */
public class InvalidationDialog extends BaseDialogFragment {

    /**
     * ダイアログのクリック操作リスナ
     */
    private DialogInterface.OnClickListener clickListener;

    /**
     * ダイアログの種類
     */
    private int dialogType;

    /**
     * ボタンまたは戻るキーでダイアログが閉じられたかどうか
     */
    private boolean dismissed = false;

    /**
     * ダイアログクローズ後にActivityを消すかどうか。true:消す
     */
    private boolean finishOnClose = false;

    /**
     * ダイアログの内容を作成する
     * @return ダイアログの内容
     */
    private Dialog createDialog() {
        // The listener must exist before the builder below attaches it to a button.
        createClickListener();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String logMessage;
        // Every type other than 3, 4 and 5 lands here, including -1 when no argument was supplied.
        if (dialogType != 3
                && dialogType != 4
                && dialogType != 5) {
            // 受け付け不可のエラーダイアログを表示する。
            logMessage = getString(R.string.ssl_invalidation_dialog_message_e99_010);
            builder.setTitle(getString(R.string.ssl_invalidation_dialog_title_e99_010));
            builder.setMessage(logMessage);
            builder.setNegativeButton(getString(R.string.ok), clickListener);

            int seed = StringDecoder.seed();
            AnalyticsTracker.getInstance().logSimpleEvent(
                    StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 107), 4),
                    logMessage);

        } else {
            // 機能停止のエラーダイアログを表示する。タイトル等の文言はDialogSettingsから取得する。
            finishOnClose = true;

            // In this branch the logged text is a resource message, while the displayed message
            // comes from buildEndMessage, so log and screen text differ.
            logMessage = getString(R.string.ssl_invalidation_dialog_message_e99_012);

            DialogSettings dialogSettings = DialogSettings.getInstance();
            builder.setTitle(dialogSettings.getTitle());
            builder.setMessage(buildEndMessage());
            builder.setPositiveButton(dialogSettings.getOkLabel(), clickListener);

            int seed = StringDecoder.seed();
            AnalyticsTracker.getInstance().logSimpleEvent(
                    StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(82, "") : "", 5),
                    logMessage);
        }

        return builder.create();
    }

    /**
     * 禁止ダイアログの終了時メッセージを生成する。
     */
    private String buildEndMessage() {
        // Appends the resource end message, formatted with dialogType as its argument, after the
        // DialogSettings message; for type 4 the result is the settings message followed by the
        // resource text filled in with 4.
        return new StringBuilder()
                .append(DialogSettings.getInstance().getMessage())
                .append(getString(R.string.ssl_invalidation_dialog_end_message_e99_012, this.dialogType))
                .toString();
    }

    /**
     * ボタンのクリックでダイアログを閉じる
     */
    private void createClickListener() {
        clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Set before dismissing so that onDismiss finds the flag and runs the finish or
                // move-to-back step.
                setDismissed(true);
                dismissDialog();

                if (dialogType == 3
                        || dialogType == 4
                        || dialogType == 5) {
                    // ダイアログがクローズした際にActivityは終了する
                    finishOnClose = true;
                    int seed = TextDecoder.seed();
                    int seed2 = TextDecoder.seed();
                    AnalyticsTracker.getInstance().logPageEvent(
                            TextDecoder.decode(-11, seed * 4 % seed != 0 ? StringDecoder.decode("", 81) : ""),
                            TextDecoder.decode(5, seed2 * 5 % seed2 == 0 ? "" : StringDecoder.decode("", 108)),
                            null
                    );
                } else {
                    int seed = TextDecoder.seed();
                    int seed2 = TextDecoder.seed();
                    AnalyticsTracker.getInstance().logEvent(
                            TextDecoder.decode(385, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 88)),
                            TextDecoder.decode(3, seed2 * 2 % seed2 == 0 ? "" : TextDecoder.decode(113, "")),
                            false
                    );
                }
            }
        };
    }

    /**
     * インスタンスを生成する
     * @param dialogType ダイアログの種類
     * @return {@see InvalidationDialog}のインスタンス
     */
    public static InvalidationDialog newInstance(int dialogType) {
        // The type travels in the fragment arguments rather than a field, and onCreateDialog reads
        // it back from there.
        final InvalidationDialog fragment = new InvalidationDialog();
        final Bundle args = new Bundle();
        int seed = StringDecoder.seed();
        args.putInt(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 119), 3), dialogType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Bundle args = getArguments();
        if (null != args) {
            int seed = TextDecoder.seed();
            // Falls back to -1 when the key is absent, which createDialog treats as the fixed
            // error type.
            dialogType = args.getInt(TextDecoder.decode(561, seed * 3 % seed == 0 ? "" : TextDecoder.decode(96, "")), -1);
        }

        final Dialog dialog = createDialog();
        // With outside touches disabled, only the button or the back key can close the dialog with
        // the dismissed flag set.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // A null event is left unconsumed.
                if (event == null) {
                    return false;
                }

                // Only the back-key release is consumed; key-down and other keys return false and
                // get default handling.
                if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
                    setDismissed(true);
                    dismissDialog();
                    return true;
                }

                return false;
            }
        });
        return dialog;
    }

    /**
     * 禁止ダイアログ種類を取得する。
     */
    public int getDialogType() {
        return this.dialogType;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismissal that did not come through the button or back key skips all of this,
        // including super.onDismiss.
        if (dismissed) {
            final Activity activity = getActivity();
            if (null != activity) {
                final Intent intent = new Intent();
                // The flag is reset before finishing, so a repeated onDismiss with dismissed still
                // true takes the move-to-back branch instead of finishing again.
                if (finishOnClose) {
                    finishOnClose = false;
                    activity.finish();
                    int seed = TextDecoder.seed();
                    intent.setAction(TextDecoder.decode(-49, seed * 2 % seed != 0 ? StringDecoder.decode("", 69) : ""));
                } else {
                    activity.moveTaskToBack(true);
                    int seed = TextDecoder.seed();
                    intent.setAction(TextDecoder.decode(625, seed * 4 % seed == 0 ? "" : TextDecoder.decode(90, "")));
                }
                // Sent through LocalBroadcastManager, so only receivers registered in this process
                // receive it; the action tells them which branch ran.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }

            super.onDismiss(dialog);
            // Cleared once dismissal is handled; createDialog builds a new listener if the dialog
            // is created again.
            clickListener = null;
        }
    }

    /**
     * Called by the click and back-key listeners before dismissDialog so that onDismiss acts.
     */
    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
