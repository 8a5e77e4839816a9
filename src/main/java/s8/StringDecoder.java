// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package s8;

public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * Returns 7 on every call. b ignores its key.
     */
    public static int a() {
        return 7;
    }

    public static String b(String encoded, int key) {
        return encoded;
    }
}
