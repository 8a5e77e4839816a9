/*
 * Keeps, in static fields, the action that waits for login and the activity that is in front. Each
 * value stays until its setter replaces it, and passing null clears it.
 */
package com.ixvano.android.dcard.c.g;

import android.app.Activity;

import com.ixvano.android.dcard.e.b.LoginWaitingScreenStart;

/** Action waiting for the login to finish, and the screen that is in front. */
public final class PendingLoginAction {

    /**
     * Replaced only by setPendingAction; reading it does not remove it.
     */
    private static LoginWaitingScreenStart sPendingAction;
    private static Activity sForegroundActivity;

    private PendingLoginAction() {
    }

    public static LoginWaitingScreenStart getPendingAction() {
        return sPendingAction;
    }

    public static void setPendingAction(LoginWaitingScreenStart action) {
        sPendingAction = action;
    }

    public static Activity getForegroundActivity() {
        return sForegroundActivity;
    }

    public static void setForegroundActivity(Activity activity) {
        sForegroundActivity = activity;
    }
}
