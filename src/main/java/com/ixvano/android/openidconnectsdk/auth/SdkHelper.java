package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebSettings;

import androidx.browser.customtabs.CustomTabsClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers of the SDK screens: the screens running now, device and network checks, error codes.
 */
final class SdkHelper {
    /**
     * This holds strong references to the running screens, so every attach needs a matching detach
     * or the Activity stays reachable. A second attach adds a duplicate entry, and each detach
     * removes only one.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    private SdkHelper() {
    }

    /** A screen of the SDK starts: it is kept until {@link #detach}. */
    static synchronized void attach(Activity activity) {
        sActivities.add(activity);
    }

    static synchronized void detach(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * register, initialize and their counterparts are aliases of attach and detach.
     */
    static void register(Activity activity) {
        attach(activity);
    }

    static void unregister(Activity activity) {
        detach(activity);
    }

    static void initialize(Activity activity) {
        attach(activity);
    }

    static void cleanup(Activity activity) {
        detach(activity);
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same as isNetworkAvailable: true only when the active network is connected.
     */
    static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Background data of the app is restricted by the user. */
    static boolean isDeviceBlocked(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ENABLED means Data Saver is on and this app is not exempt. The call exists from API 24.
        return manager != null && manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    static boolean isCustomTabsAvailable(Context context) {
        // Null when no installed package offers a Custom Tabs service.
        return CustomTabsClient.getPackageName(context, null) != null;
    }

    static boolean isWebViewAvailable(Context context) {
        try {
            // getDefaultUserAgent can throw when WebView is missing or being updated. The catch
            // maps that to false.
            return WebSettings.getDefaultUserAgent(context) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A browser can show the given URL. */
    static boolean isBrowserAvailable(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Flags 0 count every matching activity, not only default ones.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    static int getResourceId(Activity activity, int id) {
        return id;
    }

    /** A negative code of the ID manager app becomes the check screens' code (-9000 range). */
    static int resolveError(Activity activity, int code) {
        // For example, -3 becomes -9003, the ID_MISMATCH code. Zero and positive codes pass
        // unchanged.
        return code < 0 ? code - 9000 : code;
    }

    /** Name of the calling method. */
    static String methodName() {
        // Same frame counting as MethodNames.current, so an extra wrapper shifts the result.
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }
}
