// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package strings;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded, int key) {
        return encoded;
    }

    public static String decode(int key, String encoded) {
        return encoded;
    }

    /**
     * Gives the same result as both decode overloads, whatever the key.
     */
    public static String decodeString(String encoded, int key) {
        return encoded;
    }

    public static int key() {
        return 7;
    }

    /**
     * Returns the same value on every call and never advances.
     */
    public static int nextSeed() {
        return 7;
    }

    public static int seed() {
        return 7;
    }
}
