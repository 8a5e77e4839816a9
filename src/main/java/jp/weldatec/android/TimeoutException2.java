/*
 * Unchecked exception; only the implicit constructor, so no message.
 */
package jp.weldatec.android;

public class TimeoutException2 extends RuntimeException {
}
