package com.ixvano.android.dcard.controller;

/** Request to fetch the payment information again. */
public final class i_2 {

    private static final i_2 INSTANCE = new i_2();

    public static i_2 o() {
        return INSTANCE;
    }

    public void m(boolean isManual) {
        com.ixvano.android.dcard.c.g.u.d().h(true);
    }
}
