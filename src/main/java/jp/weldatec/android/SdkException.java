/*
 * Declares a checked exception, built either with a detail message or without one.
 */
package jp.weldatec.android;

class SdkException extends Exception {

    public SdkException(String detailMessage) {
        super(detailMessage);
    }

    public SdkException() {
        super();
    }
}
