package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the main screen for the banner rotation on the home tab. */
public final class BannerRotationHolder {

    private static final BannerRotationHolder INSTANCE = new BannerRotationHolder();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static BannerRotationHolder F() {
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
