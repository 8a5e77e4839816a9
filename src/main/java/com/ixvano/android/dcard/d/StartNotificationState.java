package com.ixvano.android.dcard.d;

/** Notification state seen at start and whether the app was closed by the user. */
public final class StartNotificationState {

    private static final StartNotificationState INSTANCE = new StartNotificationState();
    /**
     * Both are false until set; they live only in memory and are lost with the process.
     */
    private boolean mNotificationsEnabled;
    private boolean mClosedByUser;

    public static StartNotificationState getInstance() {
        return INSTANCE;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        mNotificationsEnabled = notificationsEnabled;
    }

    public void setClosedByUser(boolean closedByUser) {
        mClosedByUser = closedByUser;
    }
}
