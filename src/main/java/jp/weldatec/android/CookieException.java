/*
 * RuntimeException subclass with no members; it is distinguished only by its type.
 */
package jp.weldatec.android;

public class CookieException extends RuntimeException
{
}
