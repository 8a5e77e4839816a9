/*
 * Unchecked marker exception that defines no fields, constructors or message.
 */
package jp.weldatec.android;

public class CancelledException extends RuntimeException
{
}
