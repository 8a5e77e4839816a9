/*
 * Reads the app's own version code and tells whether the app was installed by the Play Store
 * package.
 */
package version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * アプリのバージョン情報。
 */
public abstract class AppVersion {

    /** Google Play ストアのパッケージ名 */
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The long version code is cast to int, keeping only its low 32 bits; if the package
            // lookup fails, the method returns 0.
            return (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 配布元の種別。
     * @return Google Play ストアからのインストールなら 1、それ以外は 2
     */
    public static int getDistributionType(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Calling equals on the constant makes a null installer give 2 rather than throw.
        return PLAY_STORE_PACKAGE.equals(installer) ? 1 : 2;
    }
}
