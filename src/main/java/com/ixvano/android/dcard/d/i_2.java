// Hidden strings are not decoded here: each method hands back its encoded argument unchanged.
package com.ixvano.android.dcard.d;

public final class i_2 {

    private i_2() {
    }

    public static int a() {
        return 7;
    }
}
