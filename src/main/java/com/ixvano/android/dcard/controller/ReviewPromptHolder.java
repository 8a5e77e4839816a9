package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the main screen for the review prompt. */
public final class ReviewPromptHolder {

    private static final ReviewPromptHolder INSTANCE = new ReviewPromptHolder();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static ReviewPromptHolder getInstance() {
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
