package com.ixvano.android.openidconnectsdk.auth;

/**
 * Status codes returned by the SDK screens.
 */
enum Codes {
    /**
     * This is the same -999 that the screens report for a failed bind or remote call.
     */
    unknownCode(-999);

    private final int mCode;

    Codes(int code) {
        mCode = code;
    }

    int code() {
        return mCode;
    }
}
