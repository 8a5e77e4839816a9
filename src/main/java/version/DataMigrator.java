/*
 * Upgrade housekeeping through the application context: clearLegacyData deletes the preferences
 * file named after the package plus _preferences, and migrate records the current version code as
 * the previous one in VersionStore.
 */
package version;

import android.content.Context;

import com.ixvano.android.dcard.DCardApplication;

import util.VersionStore;

/**
 * バージョンアップ時のデータ移行。
 */
public abstract class DataMigrator {

    /** 旧版の標準設定ファイルを削除する。 */
    public static void clearLegacyData() {
        Context context = DCardApplication.getAppContext();
        context.deleteSharedPreferences(context.getPackageName() + "_preferences");
    }

    /** 移行済みのバージョンとして現在のバージョンを記録する。 */
    public static void migrate() {
        Context context = DCardApplication.getAppContext();
        VersionStore.getInstance().setPreviousVersionCode(AppVersion.getVersionCode(context));
    }
}
