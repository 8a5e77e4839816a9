/*
 * Unchecked exception without message or cause; default constructor only.
 */
package jp.weldatec.android;

public class ValidationException2 extends RuntimeException {
}
