// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package app.text;

/**
 * The key has no effect, and a null input comes back null.
 */
public final class TextFiller {

    private TextFiller() {
    }

    public static String decode(int key, String encoded) {
        return encoded;
    }
}
