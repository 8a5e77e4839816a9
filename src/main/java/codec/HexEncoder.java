package codec;

import hexcodec.Hex;

/**
 * Lower-case hex text of bytes.
 */
public final class HexEncoder {

    private HexEncoder() {
    }

    /**
     * Each byte becomes two hex characters, so 3 bytes give 6.
     */
    public static String encode(byte[] data) {
        return Hex.encodeToString(data);
    }
}
