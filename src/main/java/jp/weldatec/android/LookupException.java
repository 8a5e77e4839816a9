/*
 * Unchecked exception that adds no members, so its message stays null.
 */
package jp.weldatec.android;

public class LookupException extends RuntimeException {
}
