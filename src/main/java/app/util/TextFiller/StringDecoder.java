// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package app.util.TextFiller;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded, int key) {
        // Returns encoded unchanged, and the key is not used.
        return encoded;
    }

    public static int getKey() {
        // Always 7, and decode() ignores it.
        return 7;
    }
}
