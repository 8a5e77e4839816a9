package com.ixvano.android.dcard.d;

import android.webkit.CookieManager;

/** Writes the pending web cookies to storage so web pages of the tabs see the session. */
public final class WebCookieFlusher {

    private WebCookieFlusher() {
    }

    public static void flush() {
        // Blocks the calling thread until the cookies are written.
        CookieManager.getInstance().flush();
    }
}
