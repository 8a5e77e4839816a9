/*
 * Keeps the campaign entry activity only through a weak reference, so holding it does not stop the
 * activity from being collected.
 */
package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the main screen for the campaign entry flow. */
public final class CampaignEntryHolder {

    private static final CampaignEntryHolder INSTANCE = new CampaignEntryHolder();
    /**
     * setActivity replaces the reference, while clearActivity clears the current one; a later
     * setActivity makes a new reference.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static CampaignEntryHolder getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void clearActivity() {
        mActivity.clear();
    }
}
