// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package t8;

public final class StringTable {

    private StringTable() {
    }

    public static int a() {
        return 7;
    }

    /**
     * The key is ignored, and encoded is returned as given.
     */
    public static String b(int key, String encoded) {
        return encoded;
    }
}
