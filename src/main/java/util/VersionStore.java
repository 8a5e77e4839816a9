/*
 * Singleton over the version code stored at the previous launch, kept in the shared preferences,
 * and the initialized flag, which it writes through UserPrefs.
 */
package util;

import android.content.SharedPreferences;

import app.prefs.UserPrefs;
import app.util.SharedPrefs;

/**
 * 前回起動時のバージョンコードと初期化済みフラグを保持する。
 */
public class VersionStore {

    private static final String KEY_PREVIOUS_VERSION_CODE = "previous_version_code";
    private static final VersionStore sInstance = new VersionStore();

    private VersionStore() {
    }

    public static VersionStore getInstance() {
        return sInstance;
    }

    public int getPreviousVersionCode() {
        // Returns 0 when no version code has been stored.
        return SharedPrefs.getPreferences().getInt(KEY_PREVIOUS_VERSION_CODE, 0);
    }

    public void setPreviousVersionCode(int versionCode) {
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        // apply updates memory at once but writes to disk asynchronously.
        editor.putInt(KEY_PREVIOUS_VERSION_CODE, versionCode).apply();
    }

    public void setInitialized(boolean initialized) {
        UserPrefs.getInstance().setInitialized(initialized);
    }
}
