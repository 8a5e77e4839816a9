/*
 * Unchecked exception with just the implicit constructor, so getMessage returns null.
 */
package jp.weldatec.android;

public class IssuerSdkFailure extends RuntimeException {
}
