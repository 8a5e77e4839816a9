/*
 * Eagerly built singleton holding a single on/off flag for error recording; the flag starts false
 * and lives only in memory.
 */
package util;

/**
 * エラー記録の有効・無効を保持する。
 */
public class ErrorTracker {

    private static final ErrorTracker sInstance = new ErrorTracker();
    private boolean mEnabled;

    public static ErrorTracker getInstance() {
        return sInstance;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
