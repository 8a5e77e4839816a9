package jp.weldatec.android;

/**
 * Marker RuntimeException carrying no data beyond its type.
 */
public class IoTimeoutException extends RuntimeException
{
}
