package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Ends the session of the main screen (forced logout, SSL error). */
public final class f0 {

    private static final f0 INSTANCE = new f0();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static f0 c() {
        return INSTANCE;
    }

    public void e(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void h() {
        e0.a().c();
        c0.b(mActivity.get());
    }
}
