/*
 * Singleton facade that forwards the main screen's screen, event, dialog and button tracking to
 * the shared AnalyticsTracker. Most methods pass their arguments through unchanged; the ID-setting
 * dialog methods turn the dialog type into its enum name and the button side into "positive" or
 * "negative".
 */
package com.ixvano.android.dcard.d;

import android.os.Bundle;

import app.util.AnalyticsTracker;

/** Screen and event tracking of the main screen, handed to the app's tracker. */
public final class MainScreenTracker {

    private static final MainScreenTracker INSTANCE = new MainScreenTracker();

    public static MainScreenTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call, so this class keeps no reference to the tracker instance.
     */
    private static AnalyticsTracker tracker() {
        return AnalyticsTracker.getInstance();
    }

    /** Current screen. */
    public void setCurrentScreen(String screenName) {
        tracker().setScreenIfChanged(screenName);
    }

    public void trackScreenView(String screenName) {
        tracker().trackScreenView(screenName);
    }

    public void trackScreenResume(String screenName) {
        tracker().trackScreenResume(screenName);
    }

    public void sendScreen(String screenName) {
        tracker().sendScreen(screenName);
    }

    public void logEvent(String eventName) {
        tracker().logEvent(eventName);
    }

    public void trackEvent(String eventName) {
        tracker().trackEvent(eventName);
    }

    /** A dialog with this message is shown. */
    public void trackDialogShown(String dialogName, String message) {
        tracker().trackDialogShown(dialogName, message);
    }

    /** Move from one screen to another. */
    public void trackScreenTransition(String from, String to) {
        // Sent as a page event from one screen to another, with null as the third argument.
        tracker().logPageEvent(from, to, null);
    }

    public void trackButtonTap(String category, String action, Boolean label) {
        tracker().trackButtonTap(category, action, label);
    }

    public void trackDialogPositive(String category, String action, Boolean label) {
        tracker().trackDialogPositive(category, action, label);
    }

    public void trackDialogNegative(String category, String action, boolean label) {
        tracker().trackDialogNegative(category, action, label);
    }

    public void logEventWithParams(String event, Bundle params) {
        tracker().logEvent(event, params);
    }

    /** Button of an ID setting dialog; moved tells whether a screen was opened. */
    public void logIdSettingDialogButton(com.ixvano.android.dcard.c.f.IdSettingDialogs.DialogType dialogType, boolean positive, boolean moved) {
        // The dialog type's enum name is the category and positive true gives the action
        // "positive", false gives "negative"; moved is passed as the last argument.
        tracker().logDialogEvent(dialogType.name(), positive ? "positive" : "negative", moved);
    }

    public void trackIdSettingDialogButton(com.ixvano.android.dcard.c.f.IdSettingDialogs.DialogType dialogType, boolean positive, Boolean label) {
        // Sent through trackDialogPositive with the same name and action mapping as
        // logIdSettingDialogButton, with label in place of moved.
        tracker().trackDialogPositive(dialogType.name(), positive ? "positive" : "negative", label);
    }
}
