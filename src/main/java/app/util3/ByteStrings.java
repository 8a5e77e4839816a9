/*
 * Byte-to-text helpers: a widening of each byte to a char in U+0000 to U+00FF, a hand-written
 * UTF-8 decoder, and ASCII-only lowercasing. A static initializer reads a system property into
 * lineSeparator inside a privileged action, falls back to a formatted string if that throws, and
 * uses "\n" if the fallback also throws.
 */
package app.util3;

import java.security.AccessController;
import java.security.PrivilegedAction;

import app.text.TextDecoder;

/**
 * Bytes and Strings utility class.
 */
public abstract class ByteStrings
{
    private static String lineSeparator;

    static
    {
        try
        {
            // The privileged action lets the property read run with this class's own permissions
            // when a security manager is installed.
            lineSeparator = (String)AccessController.doPrivileged(
                new PrivilegedAction()
            {
                public Object run()
                {
                    int seed = TextDecoder.seed();
                    return System.getProperty(TextDecoder.decode(113,
                        seed * 4 % seed == 0 ? "" : TextDecoder.decode(118, "")));
                }
            });
        }
        catch (Exception e)
        {
            try
            {
                int seed = TextDecoder.seed();
                lineSeparator = String.format(TextDecoder.decode(225,
                    seed * 3 % seed != 0 ? TextDecoder.decode(52, "") : ""));
            }
            catch (Exception ex)
            {
                lineSeparator = "\n";
            }
        }
    }

    public static char[] toCharArray(byte[] bs)
    {
        char[] cs = new char[bs.length];

        for (int i = 0; i != cs.length; ++i) {

            // Masking with 0xFF maps bytes 128 to 255 to U+0080 to U+00FF instead of negative
            // values; byte -1 becomes U+00FF.
            cs[i] = (char)(bs[i] & 0xFF);
        }

        return cs;
    }

    /**
     * Basic implementation of UTF-8 decoder
     */
    public static String utf8Decode(byte[] data)
    {
        // First pass sizes the output from lead bytes alone; a four-byte lead counts two chars
        // because it becomes a surrogate pair.
        int len = 0;
        int i = 0;
        while (i < data.length) {
            byte c = data[i];
            len += 1;
            if ((c & 240) == 240) {
                i += 4;
                len += 1;
            } else if ((c & 224) == 224) {
                i += 3;
            } else if ((c & 192) == 192) {
                i += 2;
            } else {
                i += 1;
            }
        }
        char[] cdata = new char[len];
        len = 0;
        i = 0;
        while (i < data.length) {
            int p;
            int l;
            byte c1 = data[i];
            if ((c1 & 240) == 240) {
                l = 4;
                // Builds the code point, subtracts 0x10000 and splits it into 0xD800 plus the top
                // ten bits and 0xDC00 plus the low ten bits; F0 9F 98 80 gives 0x1F600, then
                // 0xF600, then D83D and DE00.
                p = (((c1 & 3) << 18)
                    | ((data[i + 1] & 63) << 12)
                    | ((data[i + 2] & 63) << 6)
                    | (data[i + 3] & 63))
                    - 65536;
                cdata[len] = (char)(55296 | (p >> 10));
                cdata[len + 1] = (char)(56320 | (p & 1023));
                // Together with the increment after the branch, len advances by two for the
                // surrogate pair.
                len += 1;
            } else if ((c1 & 224) == 224) {
                l = 3;
                p = ((c1 & 15) << 12)
                    | ((data[i + 1] & 63) << 6)
                    | (data[i + 2] & 63);
                cdata[len] = (char)p;
            } else if ((c1 & 208) == 208 || (c1 & 192) == 192) {
                l = 2;
                p = ((c1 & 31) << 6) | (data[i + 1] & 63);
                cdata[len] = (char)p;
            } else {
                // Any byte that is not a two-, three- or four-byte lead, stray continuation bytes
                // included, becomes one char of the same unsigned value.
                cdata[len] = (char)(c1 & 255);
                i += 1;
                len += 1;
                continue;
            }
            // Continuation bytes are read without bounds checks, so a sequence truncated at the
            // end throws ArrayIndexOutOfBoundsException.
            i += l;
            len += 1;
        }
        return new String(cdata);
    }

    public static String toLowerAscii(String s)
    {
        char[] cs = s.toCharArray();
        boolean modified = false;
        for (int i = 0; i != cs.length; ++i) {
            int ch = cs[i];
            // Only A to Z are shifted by 32; other letters stay as they are, and the original
            // string is returned when nothing changed.
            if ('A' <= ch && 'Z' >= ch) {
                cs[i] = (char)(ch + 32);
                modified = true;
            }
        }
        if (modified) {
            return new String(cs);
        }
        return s;
    }

    public static String latin1String(byte[] bs)
    {
        // Each byte becomes exactly one char, so the length equals the byte count.
        return new String(ByteStrings.toCharArray(bs));
    }
}
