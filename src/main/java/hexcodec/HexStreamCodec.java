/*
 * Converts between bytes and lowercase hex digits, two ASCII digits per byte, writing to the
 * caller's OutputStream. Encoding indexes the digits array. Decoding looks each character up in a
 * 128-entry table built in the constructor, where -1 marks a non-hex character and both letter
 * cases map to 10 through 15. Every failure, including checked IOExceptions from the stream,
 * leaves through sneakyThrow, so Hex can catch and wrap it.
 */
package hexcodec;

import java.io.IOException;
import java.io.OutputStream;

import cipher.StringCipher;
import scramble.IndexCipher;

public class HexStreamCodec implements StreamCodec
{
final protected byte [] digits = 
	{
	'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
	'a', 'b', 'c', 'd', 'e', 'f'
	};

/**
 * Indexed by char code, so a character above 127 throws ArrayIndexOutOfBoundsException.
 */
final protected byte [] decodeTable = new byte[128];
	
public HexStreamCodec() 
	{
	initTables();
	}

static private boolean isWhitespace(char c)
	{
	return (c == '\n' || c == '\r' || c == '\t' || c == ' ');
	}
	
@Override
public int decode(String hex, OutputStream out)
	{
	try
		{
		int used = 0;
		int pos = 0;
		int end = hex.length();
		// Trims trailing whitespace so the loop stops at the last digit; whitespace before either
		// digit of a pair is skipped inside the loop.
		while(end > 0 && isWhitespace(hex.charAt(end - 1))) {--end;}
		while(pos < end)
			{
			while(pos < end && isWhitespace(hex.charAt(pos))) {++pos;}
			byte b1 = decodeTable[hex.charAt(pos++)];
			while(pos < end && isWhitespace(hex.charAt(pos))) {++pos;}
			byte b2 = decodeTable[hex.charAt(pos++)];
			// The OR of the two values is negative exactly when either one is -1.
			if((b1 | b2) < 0) 
				{
				int key;
				throw new IOException(StringCipher.decode((key = StringCipher.seed()) * 5 % key == 0
						? "" : IndexCipher.decode(55, ""), 6));
				}
			// Example: "1F" gives 1 and 15, so 1 << 4 | 15 writes 0x1f.
			out.write(b1 << 4 | b2);
			++used;
			}
		// The number of bytes written, half the number of digits.
		return used;
		}
	catch (Throwable ex)
		{
		throw sneakyThrow(ex);
		}
	}
	
@Override
public int encode(byte[] buffer, int offset, int length, OutputStream out)
	{
	try
		{
		int end = offset + length;
		for(int i = offset; i < end; ++i) 
			{
	        // High nibble first, so 0xa7 writes 'a' then '7'. Masking with 0xff stops a negative
	        // byte from sign-extending.
	        out.write(digits[(buffer[i] & 0xff) >>> 4]);
	        out.write(digits[(buffer[i] & 0x0f)]);
			}
		return length * 2;
		}
	catch (Throwable ex)
		{
		throw sneakyThrow(ex);
		}
	}
	
protected void initTables()
	{
	for(int i=0; i<decodeTable.length; ++i) {decodeTable[i] = -1;}
	for(int i=0; i<digits.length; ++i) {decodeTable[(int)digits[i]] = (byte)i;}
	// Uppercase letters share the lowercase values, so decoding accepts both cases.
	decodeTable['A'] = decodeTable['a'];
	decodeTable['B'] = decodeTable['b'];
	decodeTable['C'] = decodeTable['c'];
	decodeTable['D'] = decodeTable['d'];
	decodeTable['E'] = decodeTable['e'];
	decodeTable['F'] = decodeTable['f'];
	}

// Rethrows any throwable, checked ones included, without declaring it.
@SuppressWarnings("unchecked")
static private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
	throw (T) thrown;
	}
}
