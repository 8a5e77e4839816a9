// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package app.text;

/**
 * Every string method ignores its key, and a, getKey and seed all return 7.
 */
public final class StringTable {

    private StringTable() {
    }

    public static int a() {
        return 7;
    }

    public static String b(int key, String encoded) {
        return encoded;
    }

    public static String decode(int key, String encoded) {
        return encoded;
    }

    public static int getKey() {
        return 7;
    }

    public static String lookup(int key, String encoded) {
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
