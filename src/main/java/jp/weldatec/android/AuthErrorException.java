/*
 * Unchecked exception with only the default constructor and no message text.
 */
package jp.weldatec.android;

public class AuthErrorException extends RuntimeException
{
}
