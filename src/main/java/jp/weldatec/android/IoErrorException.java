package jp.weldatec.android;

/**
 * Unchecked exception with no message or fields of its own.
 */
public class IoErrorException extends RuntimeException
{
}
