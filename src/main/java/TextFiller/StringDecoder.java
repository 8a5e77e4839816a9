// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package TextFiller;

/**
 * decode and textArrayValue ignore the key and return the encoded text as given. Every seed and
 * key getter returns 7.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded, int key) {
        return encoded;
    }

    public static int key() {
        return 7;
    }

    public static int nextSeed() {
        return 7;
    }

    public static int seed() {
        return 7;
    }

    public static String textArrayValue(String encoded, int key) {
        return encoded;
    }

    public static int getSeed() {
        return 7;
    }
}
