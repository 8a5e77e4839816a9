/*
 * Method entry and exit tracing that passes only the tag and method name to the verbose logger,
 * not the args.
 */
package support;

import app.util.Logger;

/**
 * メソッドの開始・終了のトレース（app.util.Logger と同じく出力しない）。
 */
public abstract class TraceLog {

    public static void methodStart(String tag, String method, Object... args) {
        Logger.verbose(tag, method);
    }

    public static void methodEnd(String tag, String method, Object... args) {
        Logger.verbose(tag, method);
    }
}
