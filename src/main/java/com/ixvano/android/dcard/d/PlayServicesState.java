/*
 * Static checks that ask GoogleApiAvailability for the Play services status afresh on each call.
 */
package com.ixvano.android.dcard.d;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** State of Google Play services on the device. */
public final class PlayServicesState {

    private PlayServicesState() {
    }

    public static boolean isInstalled(Context context) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Any status except missing or invalid counts as installed, so a disabled service or one
        // that needs an update still returns true.
        return result != ConnectionResult.SERVICE_MISSING && result != ConnectionResult.SERVICE_INVALID;
    }

    public static boolean isUpdateRequired(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }
}
