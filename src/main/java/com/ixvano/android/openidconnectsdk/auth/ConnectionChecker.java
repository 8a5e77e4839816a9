/*
 * Maps the active network's state to a ConnectionStatus in a fixed order of checks.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the SDK can reach the network now.
 */
final class ConnectionChecker {

    enum ConnectionStatus {
        CONNECTED, HOST_UNRESOLVED, HOST_UNREACHABLE, BLOCKED, RESTRICTED
    }

    private ConnectionChecker() {
    }

    static ConnectionStatus check(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return ConnectionStatus.HOST_UNREACHABLE;
        }
        // A blocked network is checked before the background-data restriction, so a network that
        // is both reports BLOCKED.
        if (info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED) {
            return ConnectionStatus.BLOCKED;
        }
        if (SdkHelper.isDeviceBlocked(context)) {
            return ConnectionStatus.RESTRICTED;
        }
        // A network that exists but is still connecting reports HOST_UNREACHABLE.
        return info.isConnected() ? ConnectionStatus.CONNECTED : ConnectionStatus.HOST_UNREACHABLE;
    }
}
