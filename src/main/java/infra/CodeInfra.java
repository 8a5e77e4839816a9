// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package infra;

public final class CodeInfra {

    private CodeInfra() {
    }

    /**
     * Returns encoded unchanged, whatever the key.
     */
    public static String decode(String encoded, int key) {
        return encoded;
    }

    /**
     * Always 7.
     */
    public static int seed() {
        return 7;
    }
}
