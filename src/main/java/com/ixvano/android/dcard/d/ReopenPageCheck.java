package com.ixvano.android.dcard.d;

import android.text.TextUtils;

import app.network.request.UrlProvider;
import app.util.UrlNavigator;

/** Checks of the page to reopen after the login. */
public final class ReopenPageCheck {

    private ReopenPageCheck() {
    }

    /** The new-card member id still matches the one logged in. */
    public static boolean isSameNewCardMember(String mid) {
        // An empty id never matches, even when the stored id is also empty.
        return !TextUtils.isEmpty(mid) && mid.equals(com.ixvano.android.dcard.c.g.CurrentCardMemberId.getInstance().getMid());
    }

    /** The member id still matches the one logged in. */
    public static boolean isSameMember(String mid) {
        return !TextUtils.isEmpty(mid) && mid.equals(com.ixvano.android.dcard.c.g.CurrentCardMemberId.getInstance().getMid());
    }

    /** The URL is a page of the app's own site. */
    public static boolean isInternalUrl(String url) {
        // An empty URL is rejected before the navigator is asked.
        return !TextUtils.isEmpty(url) && UrlNavigator.isInternalUrl(url);
    }

    /** Page shown instead when the member changed. */
    public static String getMemberChangedUrl(String mid) {
        // The id does not affect the result; the default URL is always returned.
        return UrlProvider.getInstance().getDefaultUrl();
    }
}
