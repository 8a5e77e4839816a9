/*
 * RuntimeException subclass that carries nothing beyond its type.
 */
package jp.weldatec.android;

public class ResponseParseException extends RuntimeException
{
}
