/*
 * Unchecked exception with no fields or constructors of its own.
 */
package jp.weldatec.android;

public class ValueStoreException extends RuntimeException {
}
