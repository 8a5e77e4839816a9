/*
 * Links the login response check to the content fetch and reports the outcome to a screen
 * listener. onMessageHandled starts a FetchListener for each response, tagged primary or
 * secondary. onContentLoaded closes the session dialog and passes the content on, and onCheckError
 * forwards the error with its code.
 */
package app.card.flow;

import androidx.fragment.app.FragmentActivity;

import app.api2.BaseApiResponse;

import com.ixvano.android.dcard.model.http.apiobjects.ContentBundle;

import java.lang.ref.WeakReference;

/**
 * ログイン応答の確認（MessageActionHandler）からログイン状態の確認（ContactActionHandler）までをつなぎ、
 * 結果を画面へ返す。主・副の 2 系統の応答を受ける。
 */
class LoginFlow {

    interface LoginResultListener {
        boolean isActive();

        void onSuccess(ContentBundle content, boolean primary);

        void onFailure();

        void onError(BaseApiResponse response, int errorCode);
    }

    /**
     * Held weakly so that a finished screen is not kept alive; callbacks are dropped once the
     * listener has been collected.
     */
    final WeakReference<LoginResultListener> listenerRef;
    final FragmentActivity activity;
    boolean primaryReady;
    boolean secondaryReady;

    LoginFlow(FragmentActivity activity, LoginResultListener listener) {
        this.activity = activity;
        this.listenerRef = new WeakReference<>(listener);
    }

    void onMessageHandled(BaseApiResponse response, boolean primary) {
        new FetchListener(this, primary).checkAndFetch(response);
    }

    void onContentLoaded(ContentBundle content, boolean primary) {
        // The dialog is closed before the listener is looked up, so it closes even when the
        // listener is already gone.
        SessionState.closeDialog(activity);
        LoginResultListener listener = listenerRef.get();
        if (listener != null) {
            listener.onSuccess(content, primary);
        }
    }

    void onCheckError(BaseApiResponse response, int errorCode) {
        LoginResultListener listener = listenerRef.get();
        if (listener != null) {
            listener.onError(response, errorCode);
        }
    }
}
