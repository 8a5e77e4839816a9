// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package TextFiller;

/**
 * decode ignores the key and returns the encoded text unchanged. nextSeed always returns 7.
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(String encoded, int key) {
        return encoded;
    }

    public static int nextSeed() {
        return 7;
    }
}
