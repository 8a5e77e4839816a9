package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the main screen for the banner rotation on the home tab. */
public final class BannerRotationHolder {

    private static final BannerRotationHolder INSTANCE = new BannerRotationHolder();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static BannerRotationHolder getInstance() {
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
