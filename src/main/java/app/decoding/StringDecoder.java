// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package app.decoding;

public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * Ignores key and returns encoded itself, null included.
     */
    public static String decode(String encoded, int key) {
        return encoded;
    }

    /**
     * Returns the same 7 on every call.
     */
    public static int nextSeed() {
        return 7;
    }
}
