/*
 * Process-wide singleton that holds the current main screen weakly; endSession logs the app state
 * out and then passes that screen, which may be null once it is gone, to
 * LoginDestination.dismissLoginProgress.
 */
package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Ends the session of the main screen (forced logout, SSL error). */
public final class MainSessionEnder {

    private static final MainSessionEnder INSTANCE = new MainSessionEnder();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static MainSessionEnder getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void endSession() {
        AppLoginState.getInstance().logout();
        LoginDestination.dismissLoginProgress(mActivity.get());
    }
}
