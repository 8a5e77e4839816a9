package com.ixvano.android.dcard.b;

import android.content.Context;

import app.dashboard.NoticesFragment;

/** Notices tab (important notices and push notices). */
public class NoticesTabFragment extends NoticesFragment {

    private static NoticesTabFragment sInstance;

    /** The notices tab on screen, or a new one. */
    public static NoticesTabFragment k2() {
        if (sInstance == null || !sInstance.isAdded()) {
            sInstance = new NoticesTabFragment();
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
