/*
 * Unchecked exception that adds nothing to RuntimeException, so callers tell it apart only by its
 * type.
 */
package jp.weldatec.android;

public class SdkStateException extends RuntimeException {
}
