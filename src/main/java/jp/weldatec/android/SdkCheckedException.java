package jp.weldatec.android;

/**
 * Checked failure of an SDK chip operation.
 */
class SdkCheckedException extends Exception {
    /**
     * Checked, so callers must catch or declare it. Takes a message only.
     */
    SdkCheckedException(String message) {
        super(message);
    }
}
