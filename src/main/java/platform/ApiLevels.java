package platform;

import android.os.Build;

/**
 * 実行中の Android の API レベルの判定。
 */
public abstract class ApiLevels {

    public static boolean isAtLeastS() {
        // True on Android 12 (API 31) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
