/*
 * Reports whether notifications can be delivered and opens the system settings screen for this
 * app. isReady combines the system notification switch, read through the application context, with
 * the push flag stored in UserPrefs. openAppSettings builds a settings intent whose action and
 * extras depend on VersionChecker.usesNewSettingsAction, and reports whether the launch succeeded.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import codec.StringDecoder;
import app.prefs.UserPrefs;
import text.StringTable;

import com.ixvano.android.dcard.DCardApplication;

public abstract class SettingsUtils {
    public static boolean isFeatureEnabled() {
        return UserPrefs.getInstance().getPushEnabled();
    }

    public static boolean areNotificationsEnabled() {
        Context appContext = DCardApplication.getAppContext();
        // Without an application context, notifications are reported as disabled.
        return appContext != null ? NotificationManagerCompat.from(appContext).areNotificationsEnabled() : false;
    }

    public static boolean isReady() {
        return areNotificationsEnabled() && isFeatureEnabled();
    }

    public static boolean openAppSettings(Activity activity) {
        boolean opened = false;
        try {
            int intentSeed = StringTable.seed();
            Intent intent = new Intent(StringTable.decode(68, (intentSeed * 2) % intentSeed != 0 ? StringDecoder.decode("", 110) : ""));
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, so the settings screen starts in its own task.
            intent.setFlags(268435456);
            String packageName = activity.getPackageName();
            // With no package name, the intent is launched with only the constructor's action and
            // no extras.
            if (packageName != null) {
                // The older branch passes both the package name and the app uid as extras; the
                // newer branch passes only the package name.
                if (!VersionChecker.usesNewSettingsAction()) {
                    int actionSeed = StringTable.seed();
                    intent.setAction(StringTable.decode(6, (actionSeed * 4) % actionSeed != 0 ? StringDecoder.decode("", 11) : ""));
                    int packageSeed = StringTable.seed();
                    intent.putExtra(StringTable.decode(160, (packageSeed * 4) % packageSeed != 0 ? StringTable.decode(9, "") : ""), packageName);
                    int uidSeed = StringTable.seed();
                    intent.putExtra(StringTable.decode(867, (uidSeed * 2) % uidSeed == 0 ? "" : StringTable.decode(58, "")), activity.getApplicationInfo().uid);
                } else {
                    int actionSeed = StringTable.seed();
                    intent.setAction(StringTable.decode(533, (actionSeed * 4) % actionSeed != 0 ? StringDecoder.decode("", 117) : ""));
                    int packageSeed = StringTable.seed();
                    intent.putExtra(StringTable.decode(224, (packageSeed * 5) % packageSeed == 0 ? "" : StringDecoder.decode("", 39)), packageName);
                }
            }
            // opened becomes true only if startActivity returns normally; any exception, such as
            // no activity handling the intent, is swallowed and the method returns false.
            activity.startActivity(intent);
            opened = true;
        } catch (Exception unused) {
        }
        return opened;
    }
}
