/*
 * Unchecked exception with only the default constructor and no message.
 */
package jp.weldatec.android;

public class ServerErrorException extends RuntimeException
{
}
