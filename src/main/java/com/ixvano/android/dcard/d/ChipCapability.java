package com.ixvano.android.dcard.d;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixvano.dcard.R;

/** Whether this device can hold the card on its chip, and whether the ID-manager app does the identity check. */
public final class ChipCapability {

    private ChipCapability() {
    }

    public static boolean isChipSupported(Context context) {
        // Either NFC-F host card emulation or plain NFC counts as supported.
        return context.getPackageManager().hasSystemFeature("android.hardware.nfc.hcef")
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    public static boolean isIdManagerAppNotInstalled(Context context) {
        try {
            // Flag 0 asks for basic info only; a missing package throws NameNotFoundException,
            // which is read as not installed.
            context.getPackageManager().getPackageInfo(context.getString(R.string.dAM_app_package_name), 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
