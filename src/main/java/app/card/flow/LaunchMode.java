/*
 * Tells whether the screen held by the login flow handler was started to return a result. It is
 * false when no screen is held.
 */
package app.card.flow;

import androidx.fragment.app.FragmentActivity;

/**
 * ログイン画面が結果を返す起動（startActivityForResult）で開かれたか。
 */
final class LaunchMode {

    private LaunchMode() {
    }

    static boolean isForResult() {
        FragmentActivity activity = LoginFlowHandler.getInstance().activity;
        return activity != null && activity.getCallingActivity() != null;
    }
}
