package com.ixvano.android.dcard.d;

import android.app.Activity;
import android.content.Intent;

/** A screen start kept until the main screen is in front again. */
public class PendingScreenStart {

    private final Intent mIntent;

    public PendingScreenStart(Intent intent) {
        mIntent = intent;
    }

    /**
     * Started from the screen passed in at start time, not from when this was created.
     */
    public void start(Activity activity) {
        activity.startActivity(mIntent);
    }
}
