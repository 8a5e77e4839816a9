/*
 * Unchecked exception with no members of its own beyond the default constructor.
 */
package jp.weldatec.android;

public class DecodeErrorException extends RuntimeException
{
}
