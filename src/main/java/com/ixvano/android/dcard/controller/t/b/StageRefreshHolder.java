package com.ixvano.android.dcard.controller.t.b;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the main screen for the stage refresh. */
public final class StageRefreshHolder {

    private static final StageRefreshHolder INSTANCE = new StageRefreshHolder();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static StageRefreshHolder getInstance() {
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
