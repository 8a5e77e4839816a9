/*
 * Unchecked exception without message or cause; only the default constructor exists.
 */
package jp.weldatec.android;

public class AuthException2 extends RuntimeException {
}
