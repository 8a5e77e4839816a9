package com.ixvano.android.dcard.c.j;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Whether the push reception must be confirmed (notification permission not yet granted). */
public final class PushReceptionCheck {

    private PushReceptionCheck() {
    }

    public static boolean isConfirmationRequired(Context context) {
        // POST_NOTIFICATIONS exists only from API 33; below that no runtime grant is needed, so
        // the answer is false.
        return Build.VERSION.SDK_INT >= 33
                && context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED;
    }
}
