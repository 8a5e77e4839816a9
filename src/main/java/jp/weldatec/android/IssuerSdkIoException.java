/*
 * Unchecked exception with no fields, no message and no declared constructors.
 */
package jp.weldatec.android;

public class IssuerSdkIoException extends RuntimeException {
}
