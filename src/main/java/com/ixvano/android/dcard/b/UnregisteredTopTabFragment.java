package com.ixvano.android.dcard.b;

import app.dashboard.UnregisteredTopFragment;

/** Top tab before login (list of before-login contents). */
public class UnregisteredTopTabFragment extends UnregisteredTopFragment {

    /**
     * Thin wrapper over the parent's refreshIfLoaded.
     */
    public void refreshListIfLoaded() {
        refreshIfLoaded();
    }
}
