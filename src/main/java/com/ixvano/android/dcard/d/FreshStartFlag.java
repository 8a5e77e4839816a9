package com.ixvano.android.dcard.d;

import android.content.Context;

import com.ixvano.android.dcard.DCardApplication;

/** Whether the app was started anew: Splash routed to the main screen (cleared once it is created). */
public final class FreshStartFlag {

    private FreshStartFlag() {
    }

    public static boolean isFreshStart(Context context) {
        // Casts the application context, so this only works inside DCardApplication; anything else
        // throws ClassCastException.
        return ((DCardApplication) context.getApplicationContext()).getinitDcardTopActivity();
    }
}
