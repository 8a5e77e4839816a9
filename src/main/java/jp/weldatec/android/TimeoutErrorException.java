/*
 * RuntimeException subclass with no members; only its type carries meaning.
 */
package jp.weldatec.android;

public class TimeoutErrorException extends RuntimeException
{
}
