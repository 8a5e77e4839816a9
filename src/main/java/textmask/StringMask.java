// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package textmask;

public final class StringMask {

    private StringMask() {
    }

    /**
     * The key is ignored, and encoded is returned as given.
     */
    public static String decode(int key, String encoded) {
        return encoded;
    }
}
