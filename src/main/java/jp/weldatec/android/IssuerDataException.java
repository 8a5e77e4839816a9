/*
 * Unchecked exception with only the implicit no-argument constructor.
 */
package jp.weldatec.android;

public class IssuerDataException extends RuntimeException {
}
