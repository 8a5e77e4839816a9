// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package app.codec;

public final class StringCodec {

    private StringCodec() {
    }

    /**
     * Ignores key and returns encoded itself, null included.
     */
    public static String decode(String encoded, int key) {
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
