// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package jp.weldatec.android;

public final class TextCodec {

    private TextCodec() {
    }

    /**
     * The key is ignored. A null argument returns null.
     */
    public static String toString(int key, String encoded) {
        return encoded;
    }
}
