package com.ixvano.android.dcard.e.b;

import android.app.Activity;
import android.content.Intent;

/** A screen start that waits for the login to finish. */
public class LoginWaitingScreenStart {

    private final Intent mIntent;

    public LoginWaitingScreenStart(Intent intent) {
        mIntent = intent;
    }

    /**
     * Started from the screen passed in at start time, so that screen must still be alive.
     */
    public void start(Activity activity) {
        activity.startActivity(mIntent);
    }
}
