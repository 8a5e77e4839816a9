// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package jp.weldatec.android;

public final class StringTable {

    private StringTable() {
    }

    /**
     * The key is ignored. A null argument returns null.
     */
    public static String substring(String encoded, int key) {
        return encoded;
    }
}
