package com.ixvano.android.dcard.controller;

import app.card.flow.SessionManager;

/** Login state of the app. */
public final class AppLoginState {

    private static final AppLoginState INSTANCE = new AppLoginState();
    private long mLastLoginTime;

    public static AppLoginState a() {
        return INSTANCE;
    }

    public boolean b() {
        return SessionManager.getInstance().hasSession();
    }

    /** Logs out: drops the session and the member data. */
    public void c() {
        SessionManager.getInstance().clearAllState();
        com.ixvano.android.dcard.c.g.MemberDataCleaner.b().a();
    }

    /** Records the login just confirmed. */
    public void d() {
        mLastLoginTime = System.currentTimeMillis();
    }

    /** Forced logout (screen lock missing). */
    public void e() {
        c();
        mLastLoginTime = 0;
    }
}
