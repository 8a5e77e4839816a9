package com.ixvano.android.dcard.controller.t.b;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the main screen for the coupon refresh. */
public final class CouponRefreshHolder {

    private static final CouponRefreshHolder INSTANCE = new CouponRefreshHolder();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static CouponRefreshHolder getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void clearActivity(Activity activity) {
        if (mActivity.get() == activity) {
            mActivity.clear();
        }
    }
}
