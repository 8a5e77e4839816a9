package com.ixvano.android.dcard.controller;

import app.card.flow.SessionManager;

/** Login state of the app. */
public final class e0 {

    private static final e0 INSTANCE = new e0();
    private long mLastLoginTime;

    public static e0 a() {
        return INSTANCE;
    }

    public boolean b() {
        return SessionManager.getInstance().hasSession();
    }

    /** Logs out: drops the session and the member data. */
    public void c() {
        SessionManager.getInstance().clearAllState();
        com.ixvano.android.dcard.c.g.d0.b().a();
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
