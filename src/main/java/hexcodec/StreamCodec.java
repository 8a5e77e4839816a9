/*
 * Contract for hex decoding or encoding into an OutputStream, each returning a count.
 */
package hexcodec;

import java.io.OutputStream;

public interface StreamCodec
{
int decode(String hex, OutputStream out);
int encode(byte[] buffer, int offset, int length, OutputStream out);
}
