package com.ixvano.android.dcard.c.g;

/** Holds the new card payment hash. */
public final class p {

    private static final p INSTANCE = new p();
    private String mValue;

    public static p b() {
        return INSTANCE;
    }

    public void d(String value) {
        mValue = value;
    }

    public String c() {
        return mValue;
    }
}
