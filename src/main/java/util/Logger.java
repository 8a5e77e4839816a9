/*
 * Short names over the inherited app.util.Logger: d, logInfo and logException map to debug, info
 * and errorWithCause, while the four trace-style methods all log only tag and message at verbose
 * level and ignore their args.
 */
package util;

/**
 * ログ出力（app.util.Logger と同じく出力しない）。
 */
public abstract class Logger extends app.util.Logger {

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void logException(String tag, String message, Throwable th) {
        errorWithCause(tag, message, th);
    }

    public static void logConstructor(String tag, String message, Object... args) {
        verbose(tag, message);
    }

    public static void logEnter(String tag, String message, Object... args) {
        verbose(tag, message);
    }

    public static void logExit(String tag, String message, Object... args) {
        verbose(tag, message);
    }

    public static void logEnterWithArgs(String tag, String message, Object... args) {
        verbose(tag, message);
    }
}
