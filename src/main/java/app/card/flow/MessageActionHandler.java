/*
 * Passes an API response to its callback while a shared singleton is marked busy, then ends the
 * check and hands a success flag to at most one waiting result listener. validateResponse is the
 * common path: it sets busy, runs the callback, then calls finish, which clears busy and takes the
 * listener. checkResponse and resolveResult first test for success and may show a
 * no-server-response dialog. On failure, resolveResult skips the callback and ends the check
 * directly.
 */
package app.card.flow;

import androidx.fragment.app.FragmentActivity;

import app.api2.ApiCallback;
import app.api2.BaseApiResponse;
import app.dialog.ErrorDialogs;
import app.util.AmountFormatter;

/**
 * API の応答を確認し、通信エラーならエラーダイアログを出してから呼び出し元へ続ける。
 * 確認中に届いた結果待ちの通知先には、確認の終了時に結果を返す。
 */
public class MessageActionHandler extends BaseUrlHandler {

    /** エラーダイアログのボタン押下 */
    public interface DialogResultListener {
        void onPositive();

        void onNegative();
    }

    /** 確認の結果を受け取る */
    public interface ResultListener {
        void onResult(Result result);
    }

    /** 確認の結果 */
    public static class Result {
        private final boolean success;

        Result(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    private static final MessageActionHandler INSTANCE = new MessageActionHandler();

    /**
     * busy and resultListener are guarded by the instance lock, and reset clears both.
     */
    private boolean busy;
    /**
     * Holds one listener only, so setting it again replaces the earlier one; finish uses it once
     * and then drops it.
     */
    private ResultListener resultListener;

    public static MessageActionHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        busy = false;
        resultListener = null;
    }

    public synchronized boolean isBusy() {
        return busy;
    }

    public synchronized void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * Clears busy and takes the listener under the lock, then calls the listener outside the lock.
     * This lets the listener call back into this handler without waiting on the lock.
     */
    private void finish(boolean success) {
        ResultListener listener;
        synchronized (this) {
            busy = false;
            listener = resultListener;
            resultListener = null;
        }
        if (listener != null) {
            listener.onResult(new Result(success));
        }
    }

    /** 応答を呼び出し元へ渡し、確認を終える */
    public static void validateResponse(BaseApiResponse response, ApiCallback callback) {
        // Locks the singleton because isBusy reads busy from other threads.
        synchronized (INSTANCE) {
            INSTANCE.busy = true;
        }
        // The callback runs while busy is true, so isBusy reports true for its whole duration.
        callback.onResult(response);
        INSTANCE.finish(AmountFormatter.isSuccessful(response));
    }

    public static void handle(BaseApiResponse response, ApiCallback callback) {
        validateResponse(response, callback);
    }

    /** 通信エラーならエラーダイアログを出してから続ける */
    public static void checkResponse(FragmentActivity activity, BaseApiResponse response, ApiCallback callback) {
        if (!AmountFormatter.isSuccessful(response)) {
            // The dialog is shown, but the callback still receives the failed response through
            // validateResponse.
            ErrorDialogs.showNoServerResponse(activity, 0, false);
        }
        validateResponse(response, callback);
    }

    /**
     * 応答を確認する。
     * @return 成功なら 0（callback に応答を渡す）、通信エラーなら 1（showError のときはダイアログを出す）
     */
    public static int resolveResult(FragmentActivity activity, boolean showError, BaseApiResponse response, ApiCallback callback) {
        if (AmountFormatter.isSuccessful(response)) {
            validateResponse(response, callback);
            return 0;
        }
        if (showError) {
            ErrorDialogs.showNoServerResponse(activity, 0, false);
        }
        // On failure the callback is not called; finish still clears busy and tells a waiting
        // listener the result was false.
        INSTANCE.finish(false);
        return 1;
    }
}
