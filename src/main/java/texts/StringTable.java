// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package texts;

public final class StringTable {

    private StringTable() {
    }

    /**
     * The key is ignored, and encoded is returned as given.
     */
    public static String lookup(int key, String encoded) {
        return encoded;
    }

    public static int nextSeed() {
        return 7;
    }
}
