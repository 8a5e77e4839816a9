/*
 * Campaign tab built on CampaignListFragment; newTabInstance gives a new instance with no
 * arguments.
 */
package com.ixvano.android.dcard.b;

import app.dashboard.CampaignListFragment;

/** Campaign tab (native list). */
public class CampaignTabFragment extends CampaignListFragment {

    public static CampaignTabFragment newTabInstance() {
        return new CampaignTabFragment();
    }
}
