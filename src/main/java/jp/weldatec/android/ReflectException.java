/*
 * Unchecked exception with no members of its own and no message.
 */
package jp.weldatec.android;

public class ReflectException extends RuntimeException {
}
