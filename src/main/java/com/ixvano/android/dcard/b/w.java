package com.ixvano.android.dcard.b;

import android.content.Context;

import app.dashboard.NoticesFragment;

/** Notices tab (important notices and push notices). */
public class w extends NoticesFragment {

    private static w sInstance;

    /** The notices tab on screen, or a new one. */
    public static w k2() {
        if (sInstance == null || !sInstance.isAdded()) {
            sInstance = new w();
        }
        return sInstance;
    }

    public void h2() {
        if (isAdded()) {
            loadNotices();
        }
    }

    public void l2(Context context) {
        if (isAdded()) {
            loadNotices();
            updatePushNoticeTab(context);
        }
    }
}
