package com.ixvano.android.dcard.controller.t.b;

import com.ixvano.android.dcard.controller.MainScreenHolder;

/** Keeps the main screen for the stage refresh. */
public final class StageRefreshHolder extends MainScreenHolder {

    /**
     * Single app-wide holder; a screen releases it with clearActivity(this).
     */
    private static final StageRefreshHolder INSTANCE = new StageRefreshHolder();

    public static StageRefreshHolder getInstance() {
        return INSTANCE;
    }
}
