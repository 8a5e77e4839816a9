// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package text;

public final class StringTable {

    private StringTable() {
    }

    /**
     * The key is ignored, and encoded is returned as given.
     */
    public static String decode(int key, String encoded) {
        return encoded;
    }

    public static int key() {
        return 7;
    }

    public static int seed() {
        return 7;
    }
}
