package com.ixvano.android.dcard.c.j;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Notification state of the system settings. */
public final class c {

    private c() {
    }

    public static boolean d(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
