/*
 * Unchecked exception with no fields; created only through the default constructor.
 */
package jp.weldatec.android;

public class XorException extends RuntimeException {
}
