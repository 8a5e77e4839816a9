/*
 * Unchecked exception type without fields, message or extra constructors.
 */
package jp.weldatec.android;

public class RedirectException extends RuntimeException
{
}
