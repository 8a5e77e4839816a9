// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package app.strings;

/**
 * Static helpers only. Every int accessor returns 7, and every string method ignores its key.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static int a() {
        return 7;
    }

    public static String b(String encoded, int key) {
        return encoded;
    }

    public static String decode(String encoded, int key) {
        return encoded;
    }

    public static String decode(int key, String encoded) {
        return encoded;
    }

    public static int getKey() {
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
