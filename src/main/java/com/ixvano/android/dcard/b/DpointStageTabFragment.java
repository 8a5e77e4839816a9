package com.ixvano.android.dcard.b;

import app.dashboard.DpointStageFragment;

/** d POINT stage screen shown over the tabs. */
public class DpointStageTabFragment extends DpointStageFragment {

    /**
     * Thin wrappers: each forwards to one parent method unchanged.
     */
    public void refreshViews() {
        rebindViews();
    }

    public void reloadData() {
        reloadAll();
    }

    public void reload(boolean isManual) {
        requestReload(isManual);
    }
}
