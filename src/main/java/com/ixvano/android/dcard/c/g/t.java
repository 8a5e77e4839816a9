package com.ixvano.android.dcard.c.g;

/** Holds the member id (mid) of the current card. */
public final class t {

    private static final t INSTANCE = new t();
    private String mMid;

    public static t c() {
        return INSTANCE;
    }

    public void f(String mid) {
        mMid = mid;
    }

    public String d() {
        return mMid;
    }
}
