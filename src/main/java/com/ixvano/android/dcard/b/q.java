package com.ixvano.android.dcard.b;

import app.dashboard.CampaignListFragment;

/** Campaign tab (native list). */
public class q extends CampaignListFragment {

    public static q l2() {
        return new q();
    }
}
