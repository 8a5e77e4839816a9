/*
 * Turns bytes into lowercase hex, two digits per byte, high nibble first; null gives null and an
 * empty array an empty string.
 */
package util;

/**
 * バイト列を 16 進文字列（小文字）にする。
 */
public abstract class HexEncoder {

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
