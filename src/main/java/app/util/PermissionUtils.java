/*
 * Wraps the runtime permission flow around a main permission whose name VersionChecker selects and
 * an optional permission that also counts as granted when UserPrefs records it as accepted. Status
 * checks go through hasPermission, isPermissionMissing or hasRequiredPermission, and requests go
 * through requestPermission or requestFirstPermission. requestPermission clears the first-request
 * flag that isPermissionPermanentlyDenied reads, so that method reports false until a request has
 * been sent.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import codec.StringDecoder;
import app.prefs.UserPrefs;
import text.StringTable;

public abstract class PermissionUtils {
    // Treated as granted when the platform does not need this check.
    public static boolean isOptionalPermissionGranted(Context context) {
        if (!VersionChecker.requiresRuntimePermission()) {
            return true;
        }
        int seed = StringDecoder.seed();
        int checkSelfPermission = context.checkSelfPermission(StringDecoder.decode((seed * 2) % seed != 0 ? StringDecoder.decode("", 35) : "", -34));
        boolean accepted = UserPrefs.getInstance().isOptionalPermissionAccepted();
        // A result of 0 is PERMISSION_GRANTED; the stored acceptance flag counts as granted even
        // when the system has not granted the permission.
        return checkSelfPermission == 0 || accepted;
    }

    public static boolean hasPermission(Context context) {
        return context.checkSelfPermission(getPermissionName()) == 0;
    }

    public static String getPermissionName() {
        String str;
        int i;
        // Both branches look the name up in StringTable and differ only in the index they pass.
        if (VersionChecker.usesAlternatePermission()) {
            int seed = StringTable.seed();
            str = (seed * 5) % seed != 0 ? StringTable.decode(85, "") : "";
            i = 3;
        } else {
            int seed = StringTable.seed();
            str = (seed * 5) % seed == 0 ? "" : StringTable.decode(101, "");
            i = 969;
        }
        return StringTable.decode(i, str);
    }

    public static boolean isPermissionMissing(Context context) {
        // Missing when either the main permission or the optional one is not granted;
        // hasRequiredPermission is its exact negation.
        return !hasPermission(context) || !isOptionalPermissionGranted(context);
    }

    public static void requestFirstPermission(Activity activity) {
        String[] permissions = new String[1];
        int seed = StringTable.seed();
        permissions[0] = StringTable.decode(-22, (seed * 2) % seed != 0 ? StringTable.decode(110, "") : "");
        // Request code 102 separates this request from requestPermission's 101 in the activity's
        // result callback.
        activity.requestPermissions(permissions, 102);
    }

    public static void requestPermission(Activity activity) {
        activity.requestPermissions(new String[]{getPermissionName()}, 101);
        // Cleared after the request is sent, so later isPermissionPermanentlyDenied calls no
        // longer treat the user as never asked.
        UserPrefs.getInstance().setFirstPermissionRequest(false);
    }

    public static boolean isPermissionPermanentlyDenied(Activity activity, String permission) {
        boolean denied = true;
        boolean firstRequest = UserPrefs.getInstance().isFirstPermissionRequest();
        boolean granted = hasPermission(activity);
        if (granted || firstRequest) {
            return false;
        }
        // After an earlier request, the absence of a rationale means the system will not prompt
        // again. The grant check above uses getPermissionName(), while this query uses the
        // permission passed in.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            denied = false;
        }
        return denied;
    }

    public static boolean hasRequiredPermission(Context context) {
        return !isPermissionMissing(context);
    }
}
