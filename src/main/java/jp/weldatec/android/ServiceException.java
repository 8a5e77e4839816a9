/*
 * Declares an unchecked exception with only the implicit no-argument constructor.
 */
package jp.weldatec.android;

public class ServiceException extends RuntimeException {
}
