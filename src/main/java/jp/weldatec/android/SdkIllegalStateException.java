/*
 * Unchecked exception type with only a no-argument constructor, carrying no message.
 */
package jp.weldatec.android;

public class SdkIllegalStateException extends RuntimeException {
    public SdkIllegalStateException() {
    }
}
