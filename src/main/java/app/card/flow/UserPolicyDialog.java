/*
 * Shows a modal alert reporting a failed user-policy download, with OK and Cancel buttons. Each
 * button first ignores taps that AmountFormatter.isDebounced rejects, then logs an analytics
 * event. OK also calls the listener, while Cancel only dismisses the dialog. Opening the dialog is
 * itself logged with the message text.
 */
package app.card.flow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;

import androidx.appcompat.app.AlertDialog;

import com.ixvano.dcard.R;

import app.strings.StringDecoder;
import app.text.StringTable;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

/**
 * ユーザーポリシーダウンロードエラー通知ダイアログ
 */
public abstract class UserPolicyDialog {
	
	/**
	 * ユーザーポリシーダウンロードエラー通知ダイアログ表示
	 *
	 * @param context 親コンテキスト
	 * @param listener OKボタン押下時コールバック
	 */
    public static void showDownloadErrorDialog(final Context context, final ConfirmListener listener) {
    	// A null context shows nothing and never calls the listener.
    	if (context == null) return;
    	final String message = context.getString(R.string.user_policy_download_error_dialog_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.user_policy_download_error_dialog_title));
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.user_policy_download_error_dialog_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The debounce uses the elapsed-realtime clock, which wall-clock changes do not
                // affect. A rejected tap neither logs nor confirms.
                if (AmountFormatter.isDebounced(SystemClock.elapsedRealtime())) return;
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int seed = StringTable.seed();
                String eventName = StringTable.lookup(4, seed * 3 % seed != 0 ? StringDecoder.lookup("", 96) : "");
                int seed2 = StringTable.seed();
                tracker.logDialogEvent(eventName, StringTable.lookup(-40, seed2 * 3 % seed2 == 0 ? "" : StringTable.lookup(25, "")), false);
                // The listener is optional, and the dialog closes through the positive button's
                // default dismissal.
                if (listener != null) listener.onConfirm();
            }
        });
        builder.setNegativeButton(context.getString(R.string.user_policy_download_error_dialog_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            	if (AmountFormatter.isDebounced(SystemClock.elapsedRealtime())) return;
            	// Cancel never reaches the listener, so callers only hear about OK.
            	dialogInterface.dismiss();
            	AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            	int seed = StringTable.seed();
            	String eventName = StringTable.lookup(57, seed * 4 % seed == 0 ? "" : StringTable.lookup(30, ""));
            	int seed2 = StringTable.seed();
            	tracker.logDialogEvent(eventName, StringTable.lookup(59, seed2 * 5 % seed2 != 0 ? StringTable.lookup(26, "") : ""), false);
            }
        });
        Dialog dialog = builder.create();
        // Outside touches do not close the dialog. The back key is not disabled here, so the
        // dialog can still be cancelled without either button firing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int seed = StringTable.seed();
        // Logged after show(), with the same message string that the dialog displays.
        tracker.logSimpleEvent(StringTable.lookup(135, seed * 3 % seed != 0 ? StringDecoder.lookup("", 58) : ""), message);
    }
    
    public interface ConfirmListener {
    	/**
    	 * OKボタン押下時コールバック
    	 */
        void onConfirm();
    }
}
