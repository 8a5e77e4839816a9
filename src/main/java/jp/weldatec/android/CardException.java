/*
 * Unchecked exception; the default constructor leaves message and cause null.
 */
package jp.weldatec.android;

public class CardException extends RuntimeException {
}
