// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package fog;

public final class StringFog {

    private StringFog() {
    }

    /**
     * Returns encoded unchanged, whatever the key.
     */
    public static String decode(int key, String encoded) {
        return encoded;
    }

    /**
     * Always 7.
     */
    public static int seed() {
        return 7;
    }
}
