// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package seed;

public final class SeedSource {

    private SeedSource() {
    }

    /**
     * Returns 7 on every call. text ignores its key.
     */
    public static int seed() {
        return 7;
    }

    public static String text(int key, String encoded) {
        return encoded;
    }
}
