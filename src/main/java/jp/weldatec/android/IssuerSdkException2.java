/*
 * Unchecked exception; only the implicit no-argument constructor exists, so its message is null.
 */
package jp.weldatec.android;

public class IssuerSdkException2 extends RuntimeException {
}
