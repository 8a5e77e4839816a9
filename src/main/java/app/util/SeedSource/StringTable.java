// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package app.util.SeedSource;

public final class StringTable {

    private StringTable() {
    }

    public static String decode(int key, String encoded) {
        // Returns encoded unchanged, and the key is not used.
        return encoded;
    }

    public static int getKey() {
        // Always 7, and decode() ignores it.
        return 7;
    }
}
