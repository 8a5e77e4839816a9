/*
 * Unchecked exception type with no members added; getMessage returns null.
 */
package jp.weldatec.android;

public class TableInitException extends RuntimeException {
}
