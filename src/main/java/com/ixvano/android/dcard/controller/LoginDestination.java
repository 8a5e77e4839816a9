/*
 * Keeps the post-login destination as one static int that the is-methods compare, and keeps a
 * single static non-cancellable progress dialog shown during login.
 */
package com.ixvano.android.dcard.controller;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** Where to go after the login (home, payment, campaign, URL, last update) and the login progress modal. */
public final class LoginDestination {

    private static final int DEST_HOME = 0;
    private static final int DEST_PAYMENT = 2;
    private static final int DEST_CAMPAIGN = 3;
    private static final int DEST_CAMPAIGN_PUSH = 4;
    private static final int DEST_URL = 5;
    private static final int DEST_LAST_UPDATE = 6;

    /**
     * Starts at DEST_HOME; setDestination takes any int, so a value with no constant, such as 1,
     * makes every is-method return false.
     */
    private static int sDestination = DEST_HOME;
    private static Dialog sProgress;

    private LoginDestination() {
    }

    public static void setDestination(int destination) {
        sDestination = destination;
    }

    public static void resetDestination() {
        sDestination = DEST_HOME;
    }

    public static boolean isHome() {
        return sDestination == DEST_HOME;
    }

    public static boolean isPayment() {
        return sDestination == DEST_PAYMENT;
    }

    public static boolean isCampaign() {
        return sDestination == DEST_CAMPAIGN;
    }

    public static boolean isCampaignPush() {
        return sDestination == DEST_CAMPAIGN_PUSH;
    }

    public static boolean isUrl() {
        return sDestination == DEST_URL;
    }

    public static boolean isLastUpdate() {
        return sDestination == DEST_LAST_UPDATE;
    }

    public static void showLoginProgress(Activity activity) {
        // Shows at most one dialog at a time and shows none for an activity that is finishing.
        if (sProgress != null || activity.isFinishing()) {
            return;
        }
        sProgress = new Dialog(activity);
        sProgress.setContentView(new ProgressBar(activity));
        // Back cannot close it, so only dismissLoginProgress removes it.
        sProgress.setCancelable(false);
        sProgress.show();
    }

    public static void dismissLoginProgress(Activity activity) {
        if (sProgress != null) {
            sProgress.dismiss();
            // Cleared so that the next showLoginProgress can build a new dialog.
            sProgress = null;
        }
    }
}
