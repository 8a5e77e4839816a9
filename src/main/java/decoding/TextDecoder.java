// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package decoding;

public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(int key, String encoded) {
        // key has no effect on the result.
        return encoded;
    }

    public static int key() {
        return 7;
    }
}
