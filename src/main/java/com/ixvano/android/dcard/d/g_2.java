package com.ixvano.android.dcard.d;

import android.app.Activity;
import android.content.Intent;

/** A screen start kept until the main screen is in front again. */
public class g_2 {

    private final Intent mIntent;

    public g_2(Intent intent) {
        mIntent = intent;
    }

    public void b(Activity activity) {
        activity.startActivity(mIntent);
    }
}
