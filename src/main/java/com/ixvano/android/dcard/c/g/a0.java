package com.ixvano.android.dcard.c.g;

import android.app.Activity;

import com.ixvano.android.dcard.e.b.e_2;

/** Action waiting for the login to finish, and the screen that is in front. */
public final class a0 {

    private static e_2 sPendingAction;
    private static Activity sForegroundActivity;

    private a0() {
    }

    public static e_2 a() {
        return sPendingAction;
    }

    public static void c(e_2 action) {
        sPendingAction = action;
    }

    public static Activity b() {
        return sForegroundActivity;
    }

    public static void d(Activity activity) {
        sForegroundActivity = activity;
    }
}
