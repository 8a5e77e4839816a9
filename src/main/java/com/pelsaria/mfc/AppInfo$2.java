// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package com.pelsaria.mfc;

public final class AppInfo$2 {

    private AppInfo$2() {
    }

    public static String startsWith(int key, String encoded) {
        // key has no effect, and the same object comes back, null included.
        return encoded;
    }
}
