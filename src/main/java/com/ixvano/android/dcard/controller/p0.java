package com.ixvano.android.dcard.controller;

/** Periodic refresh of the home contents; stopped when the main screen ends. */
public final class p0 {

    private static final p0 INSTANCE = new p0();
    private final android.os.Handler mHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    public static p0 h() {
        return INSTANCE;
    }

    public void k() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
