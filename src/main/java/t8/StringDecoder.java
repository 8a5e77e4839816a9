// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package t8;

public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * The key is ignored, and the encoded argument is returned as given.
     */
    public static String decode(int key, String encoded) {
        return encoded;
    }

    public static int opaqueValue() {
        return 7;
    }
}
