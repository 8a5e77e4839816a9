// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package jp.weldatec.android;

public final class TextDecoder {

    private TextDecoder() {
    }

    /**
     * Both methods ignore the key, whatever order the arguments come in.
     */
    public static String substring(String encoded, int key) {
        return encoded;
    }

    public static String toString(int key, String encoded) {
        return encoded;
    }
}
