// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package fallbackdecoder;

public final class FallbackDecoder {

    private FallbackDecoder() {
    }

    /**
     * Returns encoded unchanged, whatever the key.
     */
    public static String decode(int key, String encoded) {
        return encoded;
    }
}
