/*
 * Looks up the package named by a string resource: installed and enabled gives OK, installed but
 * disabled gives DISABLED, and a NameNotFoundException from the lookup gives NOT_INSTALLED.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixvano.dcard.R;

/**
 * Whether the ID manager app that answers the SDK is installed and enabled.
 */
final class AppAuthChecker {

    enum CheckResult {
        OK, NOT_INSTALLED, DISABLED
    }

    private AppAuthChecker() {
    }

    static CheckResult check(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(
                    context.getString(R.string.dacountmanager_package_name), 0).enabled ? CheckResult.OK : CheckResult.DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return CheckResult.NOT_INSTALLED;
        }
    }
}
