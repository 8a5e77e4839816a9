package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the main screen for the review prompt. */
public final class r {

    private static final r INSTANCE = new r();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static r i() {
        return INSTANCE;
    }

    public void k(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void u(Activity activity) {
        if (mActivity.get() == activity) {
            mActivity.clear();
        }
    }
}
