/*
 * Writes lines to the Android log under a fixed tag; each letter method picks a priority and
 * passes its parts to write.
 */
package s7;

import android.util.Log;

/**
 * Log of the security helpers (app.security); the letter names are its levels: a/f/g verbose-debug, i/j/k info-warn, n error.
 */
public final class Logger {
    private static final String TAG = "Security";

    private Logger() {
    }

    private static void write(int level, Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // Each part is followed by a space, and a Throwable part is shown as its stack trace
            // in place. So n("fail", ex) writes "fail ", the trace and a trailing space.
            builder.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : part).append(' ');
        }
        Log.println(level, TAG, builder.toString());
    }

    public static void a(Object... parts) { write(Log.VERBOSE, parts); }
    public static void f(Object... parts) { write(Log.DEBUG, parts); }
    public static void g(Object... parts) { write(Log.DEBUG, parts); }
    public static void i(Object... parts) { write(Log.INFO, parts); }
    public static void j(Object... parts) { write(Log.INFO, parts); }
    public static void k(Object... parts) { write(Log.WARN, parts); }
    public static void n(Object... parts) { write(Log.ERROR, parts); }
}
