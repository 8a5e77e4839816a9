/*
 * Unchecked exception with no state beyond its type.
 */
package jp.weldatec.android;

public class NetworkErrorException extends RuntimeException {
}
