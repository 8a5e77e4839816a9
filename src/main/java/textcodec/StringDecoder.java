// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package textcodec;

public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * The key is ignored, and encoded is returned as given.
     */
    public static String decode(String encoded, int key) {
        return encoded;
    }

    public static int key() {
        return 7;
    }
}
