package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;

/**
 * Whether a browser on the device can open a URL.
 */
final class BrowserChecker {

    private BrowserChecker() {
    }

    static boolean isAvailable(Context context, String url) {
        // True when some activity handles a browsable VIEW of the URL.
        return SdkHelper.isBrowserAvailable(context, url);
    }
}
