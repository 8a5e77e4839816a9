// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package stringcodec;

public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * Returns 7, the same as seed(). Both decode overloads ignore the key.
     */
    public static int checkValue() {
        return 7;
    }

    public static String decode(String encoded, int key) {
        return encoded;
    }

    public static String decode(int key, String encoded) {
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
