package com.ixvano.android.dcard.d;

import android.content.Context;

import com.ixvano.android.dcard.DCardApplication;

/** Whether the app was started anew (the last main screen was closed). */
public final class r {

    private r() {
    }

    public static boolean c(Context context) {
        return ((DCardApplication) context.getApplicationContext()).getInitStart();
    }
}
