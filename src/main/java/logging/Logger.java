/*
 * Writes trace lines to the Android log under one fixed tag. Each public method only picks a
 * priority and passes its parts to write. Several names share a level: d, log, print and debug all
 * write DEBUG. showDialog writes a WARN line and shows nothing.
 */
package logging;

import android.util.Log;

/**
 * Trace log of the ID/OIDC SDK screens: every call writes its parts, joined, at the level its name gives.
 */
public final class Logger {
    private static final String TAG = "OidcSdk";

    private Logger() {
    }

    /**
     * Non-throwable parts are joined with a space after each, and a null part prints as "null".
     * Only the last Throwable among the parts is kept, and its stack trace follows the text.
     * Example: e("load", 3, ex) writes "load 3 " and then the trace of ex, at ERROR.
     */
    private static void write(int level, Object... parts) {
        StringBuilder builder = new StringBuilder();
        Throwable throwable = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                throwable = (Throwable) part;
            } else {
                builder.append(part).append(' ');
            }
        }
        Log.println(level, TAG, throwable == null ? builder.toString() : builder + Log.getStackTraceString(throwable));
    }

    public static void v(Object... parts) { write(Log.VERBOSE, parts); }
    public static void d(Object... parts) { write(Log.DEBUG, parts); }
    public static void i(Object... parts) { write(Log.INFO, parts); }
    public static void w(Object... parts) { write(Log.WARN, parts); }
    public static void e(Object... parts) { write(Log.ERROR, parts); }
    public static void log(Object... parts) { write(Log.DEBUG, parts); }
    public static void print(Object... parts) { write(Log.DEBUG, parts); }
    public static void trace(Object... parts) { write(Log.VERBOSE, parts); }
    public static void debug(Object... parts) { write(Log.DEBUG, parts); }
    public static void info(Object... parts) { write(Log.INFO, parts); }
    public static void warn(Object... parts) { write(Log.WARN, parts); }
    public static void error(Object... parts) { write(Log.ERROR, parts); }
    public static void showDialog(Object... parts) { write(Log.WARN, parts); }
    /**
     * All entry and exit markers below write at VERBOSE, the lowest priority.
     */
    public static void enter(Object... parts) { write(Log.VERBOSE, parts); }
    public static void exit(Object... parts) { write(Log.VERBOSE, parts); }
    public static void enterConstructor(Object... parts) { write(Log.VERBOSE, parts); }
    public static void enterConstructorWithArgs(Object... parts) { write(Log.VERBOSE, parts); }
    public static void enterMethod(Object... parts) { write(Log.VERBOSE, parts); }
    public static void enterMethodWithArgs(Object... parts) { write(Log.VERBOSE, parts); }
    public static void exitMethod(Object... parts) { write(Log.VERBOSE, parts); }
    public static void exitVoid(Object... parts) { write(Log.VERBOSE, parts); }
}
