package com.ixvano.android.dcard.b;

import app.dashboard.DpointStageFragment;

/** d POINT stage screen shown over the tabs. */
public class DpointStageTabFragment extends DpointStageFragment {

    public void P2() {
        rebindViews();
    }

    public void S2() {
        reloadAll();
    }

    public void R2(boolean isManual) {
        requestReload(isManual);
    }
}
