package net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixvano.dcard.R;

/**
 * Install state and version code of the ID-manager app.
 */
public class DataUsage {

    /** Whether the ID-manager app is installed. */
    public static boolean hasDataUsage(Context context) {
        // Any version code other than -1 counts as installed.
        return getDataUsage(context) != -1;
    }

    /** Version code of the ID-manager app, or -1 when it is not installed. */
    public static long getDataUsage(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getString(R.string.dacountmanager_package_name), 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
