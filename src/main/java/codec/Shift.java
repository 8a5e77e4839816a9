// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package codec;

public final class Shift {

    private Shift() {
    }

    /**
     * The key is not applied. The encoded text itself is returned.
     */
    public static String apply(String encoded, int key) {
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
