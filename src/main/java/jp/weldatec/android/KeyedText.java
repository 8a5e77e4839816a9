// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package jp.weldatec.android;

public final class KeyedText {

    private KeyedText() {
    }

    /**
     * Returns encoded unchanged, whatever the key.
     */
    public static String toString(int key, String encoded) {
        return encoded;
    }
}
