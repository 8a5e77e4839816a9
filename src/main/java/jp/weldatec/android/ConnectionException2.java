/*
 * Unchecked exception with no fields or constructors beyond the default.
 */
package jp.weldatec.android;

public class ConnectionException2 extends RuntimeException {
}
