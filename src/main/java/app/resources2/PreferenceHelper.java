/*
 * Opens the app's private SharedPreferences, whose file name is the package name followed by a
 * suffix produced by StringDecoder.
 */
package app.resources2;

import android.content.Context;
import android.content.SharedPreferences;

import strings.StringDecoder;

public abstract class PreferenceHelper {

    /**
     * Callers sharing a package name get the same MODE_PRIVATE preferences file.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(getPreferencesName(context), getPreferenceMode());
    }

    private static int getPreferenceMode() {
        return Context.MODE_PRIVATE;
    }

    private static String getPreferencesName(Context context) {
        String name = context.getPackageName();
        int seed = StringDecoder.seed();
        return name + StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 104), 143);
    }

}
