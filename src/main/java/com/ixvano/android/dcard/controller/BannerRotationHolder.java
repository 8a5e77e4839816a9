package com.ixvano.android.dcard.controller;

/** Keeps the main screen for the banner rotation on the home tab. */
public final class BannerRotationHolder extends MainScreenHolder {

    /**
     * Single shared instance; all behaviour comes from MainScreenHolder.
     */
    private static final BannerRotationHolder INSTANCE = new BannerRotationHolder();

    public static BannerRotationHolder getInstance() {
        return INSTANCE;
    }
}
