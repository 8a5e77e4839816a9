package com.ixvano.android.dcard.controller;

import app.card.flow.SessionManager;

/** Login state of the app. */
public final class AppLoginState {

    private static final AppLoginState INSTANCE = new AppLoginState();
    private long mLastLoginTime;

    public static AppLoginState getInstance() {
        return INSTANCE;
    }

    /**
     * Comes only from the session; mLastLoginTime plays no part in it.
     */
    public boolean isLoggedIn() {
        return SessionManager.getInstance().hasSession();
    }

    /** Logs out: drops the session and the member data. */
    public void logout() {
        SessionManager.getInstance().clearAllState();
        com.ixvano.android.dcard.c.g.MemberDataCleaner.getInstance().clearAll();
    }

    /** Records the login just confirmed. */
    public void recordLogin() {
        mLastLoginTime = System.currentTimeMillis();
    }

    /** Forced logout (screen lock missing). */
    public void forceLogout() {
        logout();
        // Runs the normal logout, then also zeroes the last login time, which plain logout keeps.
        mLastLoginTime = 0;
    }
}
