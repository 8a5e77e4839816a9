/*
 * Unchecked exception with a single no-argument constructor, so it carries no message or cause.
 */
package jp.weldatec.android;

public class SdkRuntimeException extends RuntimeException {
    public SdkRuntimeException() {
    }
}
