// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package app.strings;

/**
 * All seed and key accessors return the constant 7, so any expression built from them is the same
 * on every call.
 */
public final class StringTable {

    private StringTable() {
    }

    public static int checkValue() {
        return 7;
    }

    public static String decode(int key, String encoded) {
        return encoded;
    }

    public static String get(int key, String encoded) {
        return encoded;
    }

    public static int getSeed() {
        return 7;
    }

    public static int key() {
        return 7;
    }

    public static String lookup(int key, String encoded) {
        return encoded;
    }

    public static int nextSeed() {
        return 7;
    }

    public static int seed() {
        return 7;
    }
}
