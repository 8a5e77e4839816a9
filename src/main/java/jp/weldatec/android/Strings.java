// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package jp.weldatec.android;

public final class Strings {

    private Strings() {
    }

    /**
     * The key has no effect. The result is the argument itself.
     */
    public static String substring(String encoded, int key) {
        return encoded;
    }
}
