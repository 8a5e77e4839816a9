package com.ixvano.android.dcard.d;

import android.os.Bundle;

import app.util.AnalyticsTracker;

/** Screen and event tracking of the main screen, handed to the app's tracker. */
public final class MainScreenTracker {

    private static final MainScreenTracker INSTANCE = new MainScreenTracker();

    public static MainScreenTracker d() {
        return INSTANCE;
    }

    private static AnalyticsTracker tracker() {
        return AnalyticsTracker.getInstance();
    }

    /** Current screen. */
    public void b0(String screenName) {
        tracker().setScreenIfChanged(screenName);
    }

    public void G(String screenName) {
        tracker().trackScreenView(screenName);
    }

    public void c0(String screenName) {
        tracker().trackScreenResume(screenName);
    }

    public void Y(String screenName) {
        tracker().sendScreen(screenName);
    }

    public void D(String eventName) {
        tracker().logEvent(eventName);
    }

    public void J(String eventName) {
        tracker().trackEvent(eventName);
    }

    /** A dialog with this message is shown. */
    public void L(String dialogName, String message) {
        tracker().trackDialogShown(dialogName, message);
    }

    /** Move from one screen to another. */
    public void Z(String from, String to) {
        tracker().logPageEvent(from, to, null);
    }

    public void R(String category, String action, Boolean label) {
        tracker().trackButtonTap(category, action, label);
    }

    public void O(String category, String action, Boolean label) {
        tracker().trackDialogPositive(category, action, label);
    }

    public void P(String category, String action, boolean label) {
        tracker().trackDialogNegative(category, action, label);
    }

    public void Q(String event, Bundle params) {
        tracker().logEvent(event, params);
    }

    /** Button of an ID setting dialog; moved tells whether a screen was opened. */
    public void X(com.ixvano.android.dcard.c.f.IdSettingDialogs.DialogType dialogType, boolean positive, boolean moved) {
        tracker().logDialogEvent(dialogType.name(), positive ? "positive" : "negative", moved);
    }

    public void V(com.ixvano.android.dcard.c.f.IdSettingDialogs.DialogType dialogType, boolean positive, Boolean label) {
        tracker().trackDialogPositive(dialogType.name(), positive ? "positive" : "negative", label);
    }
}
