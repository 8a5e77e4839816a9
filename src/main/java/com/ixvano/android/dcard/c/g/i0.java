package com.ixvano.android.dcard.c.g;

/** Holds the new card member id hash. */
public final class i0 {

    private static final i0 INSTANCE = new i0();
    private String mValue;

    public static i0 b() {
        return INSTANCE;
    }

    public void d(String value) {
        mValue = value;
    }

    public String c() {
        return mValue;
    }
}
