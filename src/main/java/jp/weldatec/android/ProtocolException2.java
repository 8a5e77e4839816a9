/*
 * Unchecked exception; thrown without message since no constructor takes one.
 */
package jp.weldatec.android;

public class ProtocolException2 extends RuntimeException {
}
