// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package stringcipher;

public final class StringCipher {

    private StringCipher() {
    }

    /**
     * The key is ignored. A null argument returns null.
     */
    public static String decode(String encoded, int key) {
        return encoded;
    }
}
