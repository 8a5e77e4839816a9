// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package seeds;

public final class SeedTable {

    private SeedTable() {
    }

    /**
     * The key is ignored. seed() returns 7 on every call.
     */
    public static String decode(String encoded, int key) {
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
