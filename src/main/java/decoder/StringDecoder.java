// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package decoder;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded, int key) {
        // All these overloads, whatever the argument order, return encoded unchanged.
        return encoded;
    }

    public static String decode(int key, String encoded) {
        return encoded;
    }

    public static int getSeed() {
        return 7;
    }

    public static int key() {
        return 7;
    }

    public static String lookup(String encoded, int key) {
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
