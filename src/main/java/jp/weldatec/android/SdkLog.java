package jp.weldatec.android;

/**
 * Request log of the SDK; the same switch and output as {@link DebugLog}.
 */
final class SdkLog {
    /**
     * Copied once at class load. Later changes to DebugLog.enabled are not seen here.
     */
    static boolean enabled = DebugLog.enabled;

    private SdkLog() {
    }

    static void debug(String tag, String msg) {
        DebugLog.debug(tag, msg);
    }

    static void enter(String tag, String msg) {
        DebugLog.enter(tag, msg);
    }

    static void exit(String tag, String msg) {
        DebugLog.exit(tag, msg);
    }
}
