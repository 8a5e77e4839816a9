/*
 * Unchecked exception that keeps the underlying decoding failure as its cause.
 */
package hexcodec;

public class HexDecodeException extends IllegalStateException
{
private Throwable cause;
	
HexDecodeException(String message, Throwable cause)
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
