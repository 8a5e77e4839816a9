/*
 * Unchecked exception type that adds no fields or methods to RuntimeException.
 */
package jp.weldatec.android;

public class IssuerSdkStateException extends RuntimeException {
}
