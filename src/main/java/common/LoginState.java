/*
 * Reports login state through one shared instance, asking SessionManager again on each call.
 */
package common;

import app.card.flow.SessionManager;

/**
 * ログイン状態（セッションの有無）。
 */
public class LoginState {

    private static final LoginState sInstance = new LoginState();

    public static LoginState getInstance() {
        return sInstance;
    }

    public boolean isLoggedIn() {
        return SessionManager.getInstance().hasSession();
    }
}
