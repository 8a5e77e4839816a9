/*
 * Static checks of the running Android API level that callers use to choose between old and new
 * behaviour; the last two checks test the same level, Android 13 (TIRAMISU), so they always agree.
 */
package app.util;

import android.os.Build;

/**
 * OS バージョンによる処理の切り替えを判定する。
 */
public abstract class VersionChecker {

    /** 通知設定画面をパッケージ名指定のアクションで開く版か（Android 8.0 以降） */
    public static boolean usesNewSettingsAction() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** 任意権限を実行時に要求する版か（Android 13 以降） */
    public static boolean requiresRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** 代わりの権限名を使う版か（Android 13 以降） */
    public static boolean usesAlternatePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
