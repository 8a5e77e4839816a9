/*
 * Unchecked exception that declares nothing, so it is built without a message.
 */
package jp.weldatec.android;

public class TextException extends RuntimeException {
}
