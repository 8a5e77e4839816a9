/*
 * Reports the network state, giving UNSUPPORTED when the device has no connectivity service.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * State of the device's network.
 */
enum NetworkStatus {
    AVAILABLE, UNAVAILABLE, UNSUPPORTED;

    static NetworkStatus getState(Context context) {
        if (context.getSystemService(Context.CONNECTIVITY_SERVICE) == null) {
            return UNSUPPORTED;
        }
        return SdkHelper.isNetworkAvailable(context) ? AVAILABLE : UNAVAILABLE;
    }
}
