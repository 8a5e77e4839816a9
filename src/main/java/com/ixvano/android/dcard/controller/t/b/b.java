package com.ixvano.android.dcard.controller.t.b;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the main screen for the coupon refresh. */
public final class b {

    private static final b INSTANCE = new b();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static b a() {
        return INSTANCE;
    }

    public void d(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void f(Activity activity) {
        if (mActivity.get() == activity) {
            mActivity.clear();
        }
    }
}
