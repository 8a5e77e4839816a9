/*
 * Immutable outcome of a package or signature check, holding a validity flag, an error code, an
 * optional message and an optional cause. Successful results carry no message. logIfFailed writes
 * the message, with the cause when one is present, to the debug log, but only for invalid results
 * and only when debug logging is enabled for the tag.
 */
package app.codec;

import android.util.Log;

import seedsource.StringTable;
import textfiller.StringDecoder;

class CheckResult {
    /**
     * Shared success instance, so success() never allocates; its error code is 3.
     */
    private static final CheckResult SUCCESS = new CheckResult(true, 3, 1, null, null);
    final boolean valid;
    final int errorCode;
    final String message;
    final Throwable cause;

    private CheckResult(boolean valid, int errorCode, int code, String message, Throwable cause) {
        this.valid = valid;
        this.errorCode = errorCode;
        this.message = message;
        this.cause = cause;
    }

    static CheckResult success() {
        return SUCCESS;
    }

    /**
     * Both plain failure factories use error code 1.
     */
    static CheckResult failure(String message) {
        return new CheckResult(false, 1, 5, message, null);
    }

    static CheckResult failure(String message, Throwable cause) {
        return new CheckResult(false, 1, 5, message, cause);
    }

    /**
     * Valid result that carries a caller-chosen error code instead of the shared instance's 3.
     */
    static CheckResult createSuccess(int errorCode) {
        return new CheckResult(true, errorCode, 1, null, null);
    }

    static CheckResult createError(int errorCode, int code, String message, Throwable cause) {
        return new CheckResult(false, errorCode, code, message, cause);
    }

    String getMessage() {
        return this.message;
    }

    /**
     * Does nothing for valid results. For an invalid one it first checks Log.isLoggable at DEBUG
     * level (3), so no message is built or written while debug logging is off for the tag.
     */
    final void logIfFailed() {
        if (!this.valid) {
            int next = StringDecoder.next();
            if (Log.isLoggable(StringDecoder.decode(next * 5 % next == 0 ? "" : StringTable.lookup(19, ""), 28), 3)) {
                // When a cause is present, its stack trace is logged alongside the message and the
                // method returns early.
                if (this.cause != null) {
                    int next2 = StringDecoder.next();
                    Log.d(StringDecoder.decode(next2 * 2 % next2 != 0 ? StringTable.lookup(48, "") : "", 176), getMessage(), this.cause);
                    return;
                }
                int next3 = StringDecoder.next();
                Log.d(StringDecoder.decode(next3 * 3 % next3 != 0 ? StringDecoder.decode("", 46) : "", 3), getMessage());
            }
        }
    }
}
