/*
 * RuntimeException subclass defining no members of its own.
 */
package jp.weldatec.android;

public class ParamException extends RuntimeException
{
}
