/*
 * Checks whether companion apps are installed and reads their package names from string resources.
 * An app counts as installed when PackageManager finds its package, and NameNotFoundException
 * counts as absent. The ID manager's state is cached in a static field: isInstalled(Context) fills
 * it on first use, and refresh must be called to see later installs or removals.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.dcard.R;

import version.AppVersion;

/**
 * 連携アプリのパッケージ名とインストール状態。
 */
public abstract class AppPackageUtils {

    /** refresh() で確認した ID 管理アプリのインストール状態 */
    private static Boolean sIdManagerInstalled;

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // From Android 11, this lookup sees only packages the app declares as visible, so
            // undeclared packages read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** ID 管理アプリがインストールされているか */
    public static boolean isPackageInstalled(Context context) {
        // Requires a non-null context, because the package name is read from it before the
        // two-argument form's null checks run.
        return isPackageInstalled(context, context.getString(R.string.dAM_app_package_name));
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** ID 管理アプリがインストールされているか（refresh() の結果を使う） */
    public static boolean isInstalled(Context context) {
        if (sIdManagerInstalled == null) {
            refresh(context);
        }
        // The cached Boolean is unboxed and stays as it is until refresh runs again, even if the
        // app is installed or removed meanwhile.
        return sIdManagerInstalled;
    }

    /** インストール状態を確認し直す */
    public static void refresh(Context context) {
        sIdManagerInstalled = isPackageInstalled(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** 連携サービスのパッケージ名 */
    public static String getServicePackageName(Context context) {
        return context.getString(R.string.cooperation_service_package_name);
    }

    /** ウォレットアプリのパッケージ名 */
    public static String getDcardPackageName(Context context) {
        return context.getString(R.string.wallet_app_package_name);
    }

    public static String getLaunchPackage(Context context) {
        return getDcardPackageName(context);
    }

    /** ストア配布版は最新バージョンと、それ以外は最低バージョンと比べる */
    public static boolean useLatestVersion(Context context) {
        // Only distribution type 1 returns true. Every other type falls back to the
        // minimum-version comparison.
        return AppVersion.getDistributionType(context) == 1;
    }

    /** デバッグ可能でない（本番の）ビルドか */
    public static boolean isProduction() {
        Context context = DCardApplication.getAppContext();
        // FLAG_DEBUGGABLE comes from the built manifest, so this is true for non-debuggable builds
        // whatever the device.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
