/*
 * Converts byte arrays to zero-padded hexadecimal text and on to an int; toHex relies on padLeft,
 * and toInt relies on toHex.
 */
package jp.weldatec.android;

import java.math.BigInteger;
import java.util.Arrays;

class HexUtil
{
    /**
     * Parses the hex text in base 10, so {0x12} gives "12" and then 12. A byte with a digit from a
     * to f, such as {0x0A}, gives "0a", and parseInt throws NumberFormatException.
     */
    static int toInt(byte[] bytes)
    {
        try {
            return Integer.parseInt(toHex(bytes));
        } catch (DataParseException dataParseException) {
            return 0;
        }
    }

    /**
     * Prefixes c until value reaches length, so ("f", 4, '0') gives "000f". A null value, or one
     * already longer, is returned unchanged.
     */
    static String padLeft(String value, int length, char c)
    {
        try {
            if ((value != null) && (value.length() <= length)) {
                char[] pad = new char[length - value.length()];
                Arrays.fill(pad, c);
                return new String(pad).concat(value);
            } else {
                return value;
            }
        } catch (DataParseException dataParseException) {
            value = null;
        }
        return value;
    }

    static String toHex(byte[] bytes)
    {
        try {
            // Signum 1 reads the bytes as an unsigned number, and padding to two characters per
            // byte keeps leading zero bytes, so {0x00, 0x0F} becomes "000f". An empty array gives
            // "0".
            return padLeft(new BigInteger(1, bytes).toString(16), bytes.length << 1, '0');
        } catch (DataParseException dataParseException) {
            return null;
        }
    }
}
