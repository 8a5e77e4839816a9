// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package strings;

public final class StringTable {

    private StringTable() {
    }

    /**
     * Returns the same value on every call and does not count upward.
     */
    public static int counter() {
        return 7;
    }

    public static String decode(int key, String encoded) {
        return encoded;
    }

    /**
     * entry, lookup and decode all return the encoded argument as given.
     */
    public static String entry(int key, String encoded) {
        return encoded;
    }

    public static int key() {
        return 7;
    }

    public static String lookup(int key, String encoded) {
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
