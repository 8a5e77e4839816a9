/*
 * Marker RuntimeException without fields or message; callers distinguish it by type.
 */
package jp.weldatec.android;

public class DataErrorException extends RuntimeException
{
}
