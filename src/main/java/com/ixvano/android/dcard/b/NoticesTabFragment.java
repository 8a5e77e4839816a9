package com.ixvano.android.dcard.b;

import android.content.Context;

import app.dashboard.NoticesFragment;

/** Notices tab (important notices and push notices). */
public class NoticesTabFragment extends NoticesFragment {

    private static NoticesTabFragment sInstance;

    /** The notices tab on screen, or a new one. */
    public static NoticesTabFragment getInstance() {
        // An instance no longer added is replaced by a new one. The new one is not added until it
        // is shown.
        if (sInstance == null || !sInstance.isAdded()) {
            sInstance = new NoticesTabFragment();
        }
        return sInstance;
    }

    public void reloadNotices() {
        // Reloads are skipped while the tab is not added.
        if (isAdded()) {
            loadNotices();
        }
    }

    public void reloadNoticesAndPushTab(Context context) {
        if (isAdded()) {
            loadNotices();
            updatePushNoticeTab(context);
        }
    }
}
