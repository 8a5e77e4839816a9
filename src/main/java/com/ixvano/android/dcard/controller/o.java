package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the main screen for the campaign entry flow. */
public final class o {

    private static final o INSTANCE = new o();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static o j() {
        return INSTANCE;
    }

    public void d(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void e() {
        mActivity.clear();
    }
}
