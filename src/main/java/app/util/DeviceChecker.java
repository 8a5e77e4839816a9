/*
 * Reads display facts from resources: the pixel width through the application context or a given
 * context, and the size class or dpi availability from an activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.ixvano.android.dcard.DCardApplication;

/**
 * 端末の画面の判定。
 */
public abstract class DeviceChecker {

    public static int getScreenWidth() {
        return getScreenWidth(DCardApplication.getAppContext());
    }

    public static int getScreenWidth(Context context) {
        // widthPixels follows the current orientation, so it changes when the device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 大きい画面（幅 600dp 以上）か */
    public static boolean isTargetDevice(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        // smallestScreenWidthDp ignores rotation, so the answer is the same in portrait and
        // landscape.
        return configuration.smallestScreenWidthDp >= 600;
    }

    /** 画面の物理サイズ（dpi）が分かる端末か */
    public static boolean isSupported(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.xdpi > 0 && metrics.ydpi > 0;
    }
}
