/*
 * Answers connectivity questions through the ConnectivityManager returned by
 * context.getSystemService, whose service name comes from StringDecoder or StringTable. Each call
 * looks up the active network and its capabilities afresh, and no state is kept between calls.
 * isConnected simply delegates to hasInternetCapability. hasInternetCapability returns false when
 * the service lookup yields null, while the other methods use the manager directly.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import codec.StringDecoder;
import text.StringTable;

public abstract class NetworkUtils {
    public static boolean isMeteredDataSaverActive(Context context) {
        int seed = StringDecoder.seed();
        boolean result = false;
        StringDecoder.decode((seed * 4) % seed == 0 ? "" : StringDecoder.decode("", 30), -79);
        // getRestrictBackgroundStatus exists only from API 24, so older platforms always report
        // false.
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        int serviceSeed = StringDecoder.seed();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode((serviceSeed * 5) % serviceSeed != 0 ? StringTable.decode(7, "") : "", 3));
        // True only when the active network is metered and background data restriction is enabled
        // (status 3, RESTRICT_BACKGROUND_STATUS_ENABLED). A metered network with restriction
        // whitelisted or disabled yields false.
        if (connectivityManager.isActiveNetworkMetered() && connectivityManager.getRestrictBackgroundStatus() == 3) {
            result = true;
        }
        return result;
    }

    public static boolean isCellularConnected(Context context) {
        Network activeNetwork;
        NetworkCapabilities networkCapabilities;
        int seed = StringTable.seed();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringTable.decode(4, (seed * 3) % seed != 0 ? StringDecoder.decode("", 77) : ""));
        activeNetwork = connectivityManager.getActiveNetwork();
        // True only when there is an active network, its capabilities can be read, and it carries
        // transport 0 (TRANSPORT_CELLULAR). A missing network or missing capabilities yields
        // false.
        if (!(activeNetwork == null || (networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) == null || !networkCapabilities.hasTransport(0))) {
            return true;
        }
        return false;
    }

    public static boolean hasInternetCapability(Context context) {
        int seed = StringDecoder.seed();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode((seed * 5) % seed == 0 ? "" : StringDecoder.decode("", 13), 1053));
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // Capability 12 is NET_CAPABILITY_INTERNET, so this means the network claims
                // internet access, not that the access has been validated.
                if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        Network activeNetwork;
        NetworkCapabilities networkCapabilities;
        int seed = StringTable.seed();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringTable.decode(667, (seed * 5) % seed != 0 ? StringDecoder.decode("", 44) : ""));
        activeNetwork = connectivityManager.getActiveNetwork();
        // Same chain as isCellularConnected, but for transport 1 (TRANSPORT_WIFI).
        if (!(activeNetwork == null || (networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) == null || !networkCapabilities.hasTransport(1))) {
            return true;
        }
        return false;
    }

    public static boolean isConnected(Context context) {
        return hasInternetCapability(context);
    }
}
