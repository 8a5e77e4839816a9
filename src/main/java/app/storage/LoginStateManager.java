/*
 * Keeps the login flags in memory in one shared instance, guarded by its lock, so nothing is kept
 * past the process. Restriction is read from the state manager on each call, not stored here.
 */
package app.storage;

import com.ixvano.android.dcard.model.statemanager.StateManager;

/**
 * 会員サイトへのログイン状態（メモリ上のみ）。
 */
public class LoginStateManager {

    private static final LoginStateManager INSTANCE = new LoginStateManager();

    private boolean loggedIn;
    private boolean loginInProgress;

    public static LoginStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLoggedIn() {
        return this.loggedIn;
    }

    public synchronized void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        // A completed login also clears the in-progress flag; logging out leaves that flag as it
        // was.
        if (loggedIn) {
            this.loginInProgress = false;
        }
    }

    public synchronized boolean isLoggedOut() {
        return !this.loggedIn;
    }

    public synchronized void setLoginInProgress(boolean inProgress) {
        this.loginInProgress = inProgress;
    }

    /** 利用制限中の状態か */
    public boolean isRestricted() {
        return StateManager.getState() == StateManager.State.RESTRICTED;
    }

    public synchronized void reset() {
        this.loggedIn = false;
        this.loginInProgress = false;
    }
}
