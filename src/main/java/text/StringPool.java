// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package text;

public final class StringPool {

    private StringPool() {
    }

    /**
     * The key is ignored, so the same string comes back for any key.
     */
    public static String fetch(String encoded, int key) {
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
