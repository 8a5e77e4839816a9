/*
 * Static wrapper around one shared HexStreamCodec. It collects the codec's output in a
 * ByteArrayOutputStream and returns it as bytes or as a Latin-1 string. Any failure from the
 * codec, checked or unchecked, is rethrown as HexDecodeException or HexEncodeException, with the
 * original exception kept as the cause.
 */
package hexcodec;

import java.io.ByteArrayOutputStream;

import cipher.StringCipher;
import scramble.IndexCipher;
import app.util3.ByteStrings;

public abstract class Hex
{
static private final StreamCodec codec = new HexStreamCodec();

static public byte[] decode(String hex)
	{
	ByteArrayOutputStream stream = new ByteArrayOutputStream();
	// The target is memory, so failures come from the input: a non-hex character, an odd digit
	// count, or a character above 127.
	try	{codec.decode(hex, stream);}
	catch (Exception ex)
		{
		int key;
		throw new HexDecodeException(new StringBuilder()
				.append(StringCipher.decode((key = StringCipher.seed()) * 5 % key == 0 ? ""
				: StringCipher.decode("", 25), 4)).append(ex.getMessage()).toString(), ex);
		}
	return stream.toByteArray();
	}
	
static public byte[] encode(byte[] buffer)
	{
	return encode(buffer, 0, buffer.length);	
	}
	
static public byte[] encode(byte[] buffer, int offset, int length)
	{
	ByteArrayOutputStream stream = new ByteArrayOutputStream();
	try	{codec.encode(buffer, offset, length, stream);}
	catch (Exception ex)
		{
		int key;
		throw new HexEncodeException(new StringBuilder()
				.append(IndexCipher.decode(855,
				(key = IndexCipher.seed()) * 5 % key != 0 ? IndexCipher.decode(100, "")
				: "")).append(ex.getMessage()).toString(), ex);
		}
	return stream.toByteArray();
	}
	
static public String encodeToString(byte[] buffer)
	{
	return encodeToString(buffer, 0, buffer.length);	
	}
	
static public String encodeToString(byte[] buffer, int offset, int length)
	{
	// Hex digits are ASCII, so each byte maps to one char; the bytes 0x1f and 0xa0 give "1fa0".
	return ByteStrings.latin1String(encode(buffer, offset, length));	
	}
}
