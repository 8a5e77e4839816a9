package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the main screen for the banner rotation on the home tab. */
public final class o0 {

    private static final o0 INSTANCE = new o0();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static o0 F() {
        return INSTANCE;
    }

    public void S(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void j0(Activity activity) {
        if (mActivity.get() == activity) {
            mActivity.clear();
        }
    }
}
