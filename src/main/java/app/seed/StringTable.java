// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package app.seed;

public final class StringTable {

    private StringTable() {
    }

    public static String lookup(int key, String encoded) {
        return encoded;
    }

    /**
     * Always 7, the same on every call.
     */
    public static int seed() {
        return 7;
    }
}
