/*
 * Checked exception whose only payload is an integer error code for callers to inspect.
 */
package app.codec;

public final class ErrorCodeException extends Exception {
    public final int errorCode;

    public ErrorCodeException(int errorCode) {
        this.errorCode = errorCode;
    }
}
