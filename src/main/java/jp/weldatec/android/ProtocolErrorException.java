/*
 * Marker unchecked exception with only the default constructor.
 */
package jp.weldatec.android;

public class ProtocolErrorException extends RuntimeException
{
}
