// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package keycodec;

public final class KeyedDecoder {

    private KeyedDecoder() {
    }

    /**
     * The key has no effect. seed() returns 7 on every call.
     */
    public static String decode(int key, String encoded) {
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
