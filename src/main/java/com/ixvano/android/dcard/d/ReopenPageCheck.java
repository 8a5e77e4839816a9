package com.ixvano.android.dcard.d;

import android.text.TextUtils;

import app.network.request.UrlProvider;
import app.util.UrlNavigator;

/** Checks of the page to reopen after the login. */
public final class ReopenPageCheck {

    private ReopenPageCheck() {
    }

    /** The new-card member id still matches the one logged in. */
    public static boolean g(String mid) {
        return !TextUtils.isEmpty(mid) && mid.equals(com.ixvano.android.dcard.c.g.CurrentCardMemberId.c().d());
    }

    /** The member id still matches the one logged in. */
    public static boolean i(String mid) {
        return !TextUtils.isEmpty(mid) && mid.equals(com.ixvano.android.dcard.c.g.CurrentCardMemberId.c().d());
    }

    /** The URL is a page of the app's own site. */
    public static boolean f(String url) {
        return !TextUtils.isEmpty(url) && UrlNavigator.isInternalUrl(url);
    }

    /** Page shown instead when the member changed. */
    public static String d(String mid) {
        return UrlProvider.getInstance().getDefaultUrl();
    }
}
