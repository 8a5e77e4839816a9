// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package com.ixvano.android.dcard;

public final class StringResolver {

    private StringResolver() {
    }

    /**
     * The key is ignored, and the result is the argument itself.
     */
    public static String insert(String encoded, int key) {
        return encoded;
    }
}
