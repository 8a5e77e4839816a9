/*
 * Unchecked exception adding nothing to RuntimeException beyond its own type.
 */
package jp.weldatec.android;

public class ConnectionErrorException extends RuntimeException
{
}
