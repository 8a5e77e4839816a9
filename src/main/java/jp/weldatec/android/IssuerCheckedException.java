/*
 * Checked exception, so callers must catch or declare it; message optional.
 */
package jp.weldatec.android;

class IssuerCheckedException extends Exception {
    public IssuerCheckedException(String message) {
        super(message);
    }

    public IssuerCheckedException() {
    }
}
