/*
 * Holds one hash string in a single instance; it is null at start and MemberDataCleaner.clearAll
 * sets it back to null.
 */
package com.ixvano.android.dcard.c.g;

/** Holds the new card payment hash. */
public final class NewCardPaymentHash {

    private static final NewCardPaymentHash INSTANCE = new NewCardPaymentHash();
    private String mValue;

    public static NewCardPaymentHash getInstance() {
        return INSTANCE;
    }

    public void setHash(String value) {
        mValue = value;
    }

    public String getHash() {
        return mValue;
    }
}
