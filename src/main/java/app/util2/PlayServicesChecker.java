/*
 * Decides in two stages whether a package is acceptable. First, AppInfoProvider must confirm the
 * given code against a decoded name. Then a package named by another decoded string is fetched
 * with its signatures and handed to SignatureChecker2, which gives the final answer.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.codec.SignatureChecker2;
import app.pm.AppInfoProvider;
import app.strings.StringTable;
import app.text.StringDecoder;

public abstract class PlayServicesChecker {

    public static boolean isPlayServicesAvailable(Context context, int errorCode) {
        int seed = StringTable.seed();
        // A false answer here ends the check before any package lookup.
        if (!isErrorRecoverable(context, errorCode, StringTable.decode(167, seed * 2 % seed == 0 ? "" : StringTable.decode(50, "")))) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            int seed1 = StringTable.seed();
            packageInfo = packageManager.getPackageInfo(StringTable.decode(3,
                    seed1 * 2 % seed1 == 0 ? "" : StringDecoder.decode("", 84)),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is not an error for the caller: it returns false, and logs a debug
            // line only when that tag is loggable at DEBUG.
            int seed1 = StringTable.seed();
            int check = seed1 * 4 % seed1;
            if (Log.isLoggable(StringTable.decode(2835, check != 0 ? StringDecoder.decode("", 29) : ""), Log.DEBUG)) {
                int seed2 = StringTable.seed();
                String tag = StringTable.decode(275, seed2 * 3 % seed2 != 0 ? StringDecoder.decode("", 30) : "");
                int seed3 = StringTable.seed();
                Log.d(tag, StringTable.decode(2, seed3 * 3 % seed3 == 0 ? "" : StringDecoder.decode("", 34)));
            }
            return false;
        }

        return SignatureChecker2.getInstance(context).isGoogleCaller(packageInfo);
    }

    public static boolean isErrorRecoverable(Context context, int errorCode, String name) {
        // Delegates entirely to AppInfoProvider.hasPackage, passing the code and name unchanged.
        AppInfoProvider reporter = AppInfoProvider.getInstance(context);
        return reporter.hasPackage(errorCode, name);
    }

}
