package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the main screen, weakly, for a helper that works on it; a screen clears only itself. */
public abstract class MainScreenHolder {

    /**
     * Starts empty, so get() returns null before any screen is set.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Identity check, so an older screen being destroyed leaves a newer screen's reference in
     * place.
     */
    public void clearActivity(Activity activity) {
        if (mActivity.get() == activity) {
            mActivity.clear();
        }
    }
}
