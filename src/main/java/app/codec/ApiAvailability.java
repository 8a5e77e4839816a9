/*
 * Singleton facade over AvailabilityUtil that reports whether the platform service is usable and,
 * for a failing status code, builds the Intent or PendingIntent that lets the user resolve it.
 * Status queries, error strings and recoverability checks delegate straight to AvailabilityUtil;
 * only intent building happens here. createPendingResolution calls getErrorResolutionIntent and
 * wraps its result for an activity launch, so a code with no resolution yields null at both
 * levels.
 */
package app.codec;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.account.IntentFactory;
import appinfo.AppInfoProvider;
import device.NetworkChecker;
import intents.IntentFlags;
import seedsource.StringTable;
import textfiller.StringDecoder;

public class ApiAvailability {
    public static final int LIBRARY_VERSION_CODE = AvailabilityUtil.LIBRARY_VERSION_CODE;
    /**
     * Built once at class load and returned by every getInstance call.
     */
    private static final ApiAvailability INSTANCE = new ApiAvailability();

    ApiAvailability() {
    }

    public static ApiAvailability getInstance() {
        return INSTANCE;
    }

    public int checkAvailability(Context context) {
        return AvailabilityUtil.getAvailability(context);
    }

    /**
     * Codes 1 and 2 yield a query intent, code 3 a package intent, and any other code null. Both
     * context and packageName may be null; missing values only shorten the built query.
     */
    public Intent getErrorResolutionIntent(Context context, int code, String packageName) {
        if (code == 1 || code == 2) {
            // On a wearable device, codes 1 and 2 get the settings intent instead of the query
            // intent.
            if (context != null && NetworkChecker.isWearable(context)) {
                return IntentFactory.createSettingsIntent();
            }
            // The query text is assembled in a fixed order: a table string, the library version
            // code, the caller's package name if non-empty, this app's own package name, then its
            // versionCode. Each piece is left out when its input is missing.
            StringBuilder sb = new StringBuilder();
            int next = StringTable.next();
            sb.append(StringTable.lookup(391, next * 2 % next != 0 ? StringDecoder.decode("", 117) : ""));
            sb.append(LIBRARY_VERSION_CODE);
            sb.append("");
            if (!TextUtils.isEmpty(packageName)) {
                sb.append(packageName);
            }
            sb.append("");
            if (context != null) {
                sb.append(context.getPackageName());
            }
            sb.append("");
            if (context != null) {
                try {
                    // A failed lookup of the app's own package is swallowed, so the intent is
                    // still built without the version code.
                    sb.append(AppInfoProvider.getInstance(context).getPackageInfo(context.getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    // the version code is left out when the own package cannot be found
                }
            }
            int next2 = StringTable.next();
            return IntentFactory.createQueryIntent(StringTable.lookup(29, next2 * 2 % next2 == 0 ? "" : StringTable.lookup(14, "")), sb.toString());
        } else if (code != 3) {
            return null;
        } else {
            int next3 = StringTable.next();
            return IntentFactory.createPackageIntent(StringTable.lookup(901, next3 * 4 % next3 != 0 ? StringTable.lookup(123, "") : ""));
        }
    }

    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
        return createPendingResolution(context, errorCode, requestCode, null);
    }

    /**
     * Returns null when errorCode has no resolution intent, so callers must check before sending.
     * The shared IntentFlags are combined with FLAG_UPDATE_CURRENT, so an existing pending intent
     * with the same request code has its extras replaced by this intent's.
     */
    public PendingIntent createPendingResolution(Context context, int errorCode, int requestCode, String packageName) {
        Intent errorResolutionIntent = getErrorResolutionIntent(context, errorCode, packageName);
        if (errorResolutionIntent == null) {
            return null;
        }
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getActivity(context, requestCode, errorResolutionIntent, IntentFlags.FLAGS | 134217728);
    }

    public String getErrorString(int code) {
        return AvailabilityUtil.getErrorString(code);
    }

    /**
     * Uses this library's own version code as the minimum required version.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return checkGooglePlayServices(context, LIBRARY_VERSION_CODE);
    }

    /**
     * Resolves the status for the required versionCode, then replaces it with 18 whenever
     * AvailabilityUtil judges the service invalid for this context. For example, a resolved 0 that
     * isInvalidService flags is returned as 18.
     */
    public int checkGooglePlayServices(Context context, int versionCode) {
        int resolveAvailability = AvailabilityUtil.resolveAvailability(context, versionCode);
        return AvailabilityUtil.isInvalidService(context, resolveAvailability) ? 18 : resolveAvailability;
    }

    public boolean isPackageDisabled(Context context, String packageName) {
        return AvailabilityUtil.isPackageDisabled(context, packageName);
    }

    public boolean isUserRecoverableError(int errorCode) {
        return AvailabilityUtil.isRecoverableError(errorCode);
    }
}
