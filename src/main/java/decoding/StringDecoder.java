// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package decoding;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded, int key) {
        // key has no effect on the result.
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
