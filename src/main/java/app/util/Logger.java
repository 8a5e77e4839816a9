/*
 * Static logging entry points that take a tag and a message, some also a Throwable, plus four
 * log-prefixed wrappers that forward to errorWithCause, verbose, debug and warnWithCause without
 * adding anything.
 */
package app.util;

// Logging is disabled; every method is a no-op.
public abstract class Logger {
    public static final void debug(String tag, String message) {
    }

    public static final void error(String tag, String message) {
    }

    public static final void errorWithCause(String tag, String message, Throwable th) {
    }

    public static final void info(String tag, String message) {
    }

    public static final void verbose(String tag, String message) {
    }

    public static final void warn(String tag, String message) {
    }

    public static final void warnWithCause(String tag, String message, Throwable th) {
    }

    public static final void logError(String tag, String message, Throwable th) {
        errorWithCause(tag, message, th);
    }

    public static final void logVerbose(String tag, String message) {
        verbose(tag, message);
    }

    /**
     * logTrace routes to the debug level, not to verbose.
     */
    public static final void logTrace(String tag, String message) {
        debug(tag, message);
    }

    public static final void logWarnWithThrowable(String tag, String message, Throwable th) {
        warnWithCause(tag, message, th);
    }
}
