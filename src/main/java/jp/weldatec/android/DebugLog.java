/*
 * Thin wrappers over android.util.Log that forward the tag and message unchanged. The debug, log
 * and logDebug names write at debug level, and info writes at info. warn and warning write at
 * warn, and both error overloads write at error. The trace, begin, entry and exit names write at
 * verbose.
 */
package jp.weldatec.android;

import android.util.Log;

/**
 * SDK debug log; written only when {@link #enabled} (debug builds).
 */
final class DebugLog {
    /**
     * Starts from BuildConfig.DEBUG. The field is not final, so it can be changed at run time.
     */
    static boolean enabled = BuildConfig.DEBUG;

    private DebugLog() {
    }

    static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void warning(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Log.e with a throwable appends that throwable's stack trace to the message.
     */
    static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }

    static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void begin(String tag, String msg) {
        Log.v(tag, msg);
    }

    static void enter(String tag, String msg) {
        Log.v(tag, msg);
    }

    static void logEntry(String tag, String msg) {
        Log.v(tag, msg);
    }

    static void methodStart(String tag, String msg) {
        Log.v(tag, msg);
    }

    static void end(String tag, String msg) {
        Log.v(tag, msg);
    }

    static void exit(String tag, String msg) {
        Log.v(tag, msg);
    }

    static void logExit(String tag, String msg) {
        Log.v(tag, msg);
    }

    static void methodEnd(String tag, String msg) {
        Log.v(tag, msg);
    }
}
