/*
 * Writes the SDK's debug output to the Android log, with every message under the same tag.
 */
package com.ixvano.android.openidconnectsdk.auth.log;

import android.util.Log;

import java.util.Arrays;

/**
 * Debug log of the ID manager screens of the SDK.
 */
public final class AuthLogger {
    private static final String TAG = "AuthSdk";

    private AuthLogger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    public static void debug(String message, Object... args) {
        // Arguments are appended only when some are given, so debug("x", 1, 2) logs "x[1, 2]".
        Log.d(TAG, args.length == 0 ? message : message + Arrays.toString(args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, args.length == 0 ? message : message + Arrays.toString(args));
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    /**
     * Behaves the same as e, with the same argument order.
     */
    public static void error(Throwable throwable, String message) {
        e(throwable, message);
    }
}
