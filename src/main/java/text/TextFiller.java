// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package text;

public final class TextFiller {

    private TextFiller() {
    }

    /**
     * The key is ignored, and encoded is returned as given.
     */
    public static String fill(String encoded, int key) {
        return encoded;
    }

    public static int seed() {
        return 7;
    }
}
