package jp.weldatec.android;

/**
 * A FeliCa task was retried as often as allowed.
 */
class RetryLimitException extends SdkCheckedException {
    /**
     * Takes a message only; no cause is attached.
     */
    RetryLimitException(String message) {
        super(message);
    }
}
