/*
 * Unchecked exception with no fields or constructors of its own; only its type distinguishes it.
 */
package jp.weldatec.android;

public class SdkFailureException extends RuntimeException {
}
