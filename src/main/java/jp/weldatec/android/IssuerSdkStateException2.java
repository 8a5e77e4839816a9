/*
 * Unchecked exception whose only constructor is the implicit one, so its message is null.
 */
package jp.weldatec.android;

public class IssuerSdkStateException2 extends RuntimeException {
}
