package com.ixvano.android.dcard.controller;

/** Periodic refresh of the home contents; stopped when the main screen ends. */
public final class HomeRefreshTimer {

    private static final HomeRefreshTimer INSTANCE = new HomeRefreshTimer();
    private final android.os.Handler mHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    public static HomeRefreshTimer getInstance() {
        return INSTANCE;
    }

    public void stop() {
        // A null token removes every pending callback and message on this handler, so no refresh
        // runs after the main screen ends.
        mHandler.removeCallbacksAndMessages(null);
    }
}
