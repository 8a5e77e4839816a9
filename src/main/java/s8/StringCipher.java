// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package s8;

public final class StringCipher {

    private StringCipher() {
    }

    /**
     * The key is ignored. opaqueValue() returns 7 on every call.
     */
    public static String decode(String encoded, int key) {
        return encoded;
    }

    public static int opaqueValue() {
        return 7;
    }
}
