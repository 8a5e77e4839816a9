// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package textcipher;

public final class StringCipher {

    private StringCipher() {
    }

    /**
     * The key is ignored, and encoded is returned as given.
     */
    public static String decode(int key, String encoded) {
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
