package com.ixvano.android.dcard.b;

import app.dashboard.PushNoticesFragment;

/** Push notices page of the notices tab. */
public class PushNoticesTabFragment extends PushNoticesFragment {

    public void refreshIfResumed() {
        // The resume work is repeated only while the page is resumed.
        if (isResumed()) {
            onResume();
        }
    }
}
