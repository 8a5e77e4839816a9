// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package SeedSource;

/**
 * Every method returns encoded as given and ignores key, so a null encoded comes back as null;
 * decode, décoder and lookup behave like blobOffset.
 */
public final class StringTable {

    private StringTable() {
    }

    public static String blobOffset(int key, String encoded) {
        return encoded;
    }

    public static String decode(int key, String encoded) {
        return encoded;
    }

    public static String décoder(int key, String encoded) {
        return encoded;
    }

    /**
     * Returns the constant 7, as nextSeed, seed and getSeed also do.
     */
    public static int key() {
        return 7;
    }

    public static String lookup(int key, String encoded) {
        return encoded;
    }

    public static int nextSeed() {
        return 7;
    }

    public static int seed() {
        return 7;
    }

    public static int getSeed() {
        return 7;
    }
}
