/*
 * Unchecked exception distinguished only by its type, with no state.
 */
package jp.weldatec.android;

public class SslErrorException extends RuntimeException {
}
