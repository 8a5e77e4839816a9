/*
 * Unchecked exception with only the implicit no-argument constructor; carries no message.
 */
package jp.weldatec.android;

public class ApiException extends RuntimeException {
}
