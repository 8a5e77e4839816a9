package com.ixvano.android.dcard.d;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.ixvano.android.dcard.DCardApplication;

import app.prefs.UserPrefs;

/** Small helpers of the main screen: tap throttle, dates, URL check, settings. */
public final class MainScreenHelpers {

    private static final long TAP_INTERVAL_MS = 500;
    /**
     * Static and shared by all screens; starting at 0 lets the first tap through.
     */
    private static long sLastTapTime;

    private MainScreenHelpers() {
    }

    /** True when this tap follows the last one too closely (ignored). */
    public static boolean isTapTooSoon(long now) {
        // A rejected tap does not move the time. For example, taps accepted at 1000 and rejected
        // at 1400 let the next one through at 1500.
        if (now - sLastTapTime < TAP_INTERVAL_MS) {
            return true;
        }
        sLastTapTime = now;
        return false;
    }

    /** The screen is in front and may show a dialog. */
    public static boolean canShowDialog(Activity activity) {
        // Window focus is false while another window or dialog is on top.
        return activity != null && !activity.isFinishing() && activity.hasWindowFocus();
    }

    public static boolean isValidUrl(String url) {
        // Null or empty fails; only network URLs such as http or https pass.
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    /** Debug-only chip clean-up is off in this build. */
    public static boolean isChipCleanUpEnabled() {
        return false;
    }

    /** Automatic login is off (the session must not outlive the app). */
    public static boolean isAutoLoginDisabled(Context context) {
        // Off whenever the stored subscribed flag is false.
        return !UserPrefs.getInstance().getSubscribed();
    }

    /** The device is online. */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) DCardApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String formatCurrentDate(String format) {
        // The locale is fixed to Japanese; the time zone is the device default.
        return new SimpleDateFormat(format, Locale.JAPAN).format(new Date());
    }

    public static Date parseDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.JAPAN).parse(date);
        } catch (ParseException | NullPointerException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Id of the current billing month, used when no payment id is stored. */
    public static String getCurrentBillingMonthId() {
        // Six characters: a four-digit year then a two-digit month.
        return new SimpleDateFormat("yyyyMM", Locale.JAPAN).format(new Date());
    }
}
