package com.ixvano.android.dcard.view.widget;

/**
 * Pull-to-refresh container; holds the refresh states shown by {@link SwipeRefreshHeadView}.
 */
public class CustomSwipeRefreshLayout {

    /**
     * Only these two states exist for the header to show.
     */
    public enum RefreshState {
        READY,
        REFRESHING
    }
}
