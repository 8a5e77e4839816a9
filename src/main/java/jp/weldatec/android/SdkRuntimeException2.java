/*
 * Declares an unchecked exception built either from a message or from a wrapped cause.
 */
package jp.weldatec.android;

class SdkRuntimeException2 extends RuntimeException {
    public SdkRuntimeException2(String message) {
        super(message);
    }

    public SdkRuntimeException2(Throwable throwable) {
        super(throwable);
    }
}
