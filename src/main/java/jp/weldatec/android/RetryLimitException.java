package jp.weldatec.android;

/**
 * A FeliCa task was retried as often as allowed.
 */
class RetryLimitException extends Exception {
    RetryLimitException(String message) {
        super(message);
    }
}
