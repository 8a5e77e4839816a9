package com.ixvano.android.dcard.d;

/** Notification state seen at start and whether the app was closed by the user. */
public final class u {

    private static final u INSTANCE = new u();
    private boolean mNotificationsEnabled;
    private boolean mClosedByUser;

    public static u c() {
        return INSTANCE;
    }

    public void i(boolean notificationsEnabled) {
        mNotificationsEnabled = notificationsEnabled;
    }

    public void j(boolean closedByUser) {
        mClosedByUser = closedByUser;
    }
}
