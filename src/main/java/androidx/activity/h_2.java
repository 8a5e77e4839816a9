// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package androidx.activity;

public final class h_2 {

    private h_2() {
    }

    /**
     * Returns the encoded argument as given. The key is never read.
     */
    public static String a(int key, String encoded) {
        return encoded;
    }
}
