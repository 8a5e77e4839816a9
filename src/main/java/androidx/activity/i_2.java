// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package androidx.activity;

public final class i_2 {

    private i_2() {
    }

    /**
     * The string comes before the key here. The key is never read.
     */
    public static String a(String encoded, int key) {
        return encoded;
    }
}
