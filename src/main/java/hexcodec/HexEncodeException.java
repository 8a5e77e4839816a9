/*
 * Unchecked exception that keeps the underlying encoding failure as its cause.
 */
package hexcodec;

public class HexEncodeException extends IllegalStateException
{
private Throwable cause;
	
HexEncodeException(String message, Throwable cause)
	{
	super(message);
	this.cause = cause;
	}
	
@Override
public Throwable getCause()
	{
	return cause;
	}
}
