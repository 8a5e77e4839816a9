/*
 * Marker RuntimeException with no fields of its own.
 */
package jp.weldatec.android;

public class SessionException extends RuntimeException
{
}
