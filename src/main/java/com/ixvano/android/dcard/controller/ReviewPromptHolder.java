package com.ixvano.android.dcard.controller;

/** Keeps the main screen for the review prompt. */
public final class ReviewPromptHolder extends MainScreenHolder {

    /**
     * Single app-wide holder; a screen releases it with clearActivity(this).
     */
    private static final ReviewPromptHolder INSTANCE = new ReviewPromptHolder();

    public static ReviewPromptHolder getInstance() {
        return INSTANCE;
    }
}
