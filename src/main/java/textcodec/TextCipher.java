// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package textcodec;

public final class TextCipher {

    private TextCipher() {
    }

    /**
     * The key is ignored, and encoded is returned as given.
     */
    public static String decode(int key, String encoded) {
        return encoded;
    }

    public static int key() {
        return 7;
    }
}
