/*
 * Asks NotificationManagerCompat whether notifications for this app are enabled in the system
 * settings, each time it is called.
 */
package com.ixvano.android.dcard.c.j;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Notification state of the system settings. */
public final class SystemNotificationState {

    private SystemNotificationState() {
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
