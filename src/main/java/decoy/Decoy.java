// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package decoy;

public final class Decoy {

    private Decoy() {
    }

    public static String text(int key, String encoded) {
        // key has no effect on the result.
        return encoded;
    }
}
