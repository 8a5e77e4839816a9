package com.ixvano.android.dcard.c.g;

/** Holds the new card payment hash. */
public final class NewCardPaymentHash {

    private static final NewCardPaymentHash INSTANCE = new NewCardPaymentHash();
    private String mValue;

    public static NewCardPaymentHash b() {
        return INSTANCE;
    }

    public void d(String value) {
        mValue = value;
    }

    public String c() {
        return mValue;
    }
}
