// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package app.text;

/**
 * The only method returns its input as given, so a null input comes back null.
 */
public final class TextCodec {

    private TextCodec() {
    }

    public static String decode(String encoded, int key) {
        return encoded;
    }
}
