/*
 * Holds one hash string in a single instance; it is null at start and MemberDataCleaner.clearAll
 * sets it back to null.
 */
package com.ixvano.android.dcard.c.g;

/** Holds the new card member id hash. */
public final class NewCardMemberIdHash {

    private static final NewCardMemberIdHash INSTANCE = new NewCardMemberIdHash();
    private String mValue;

    public static NewCardMemberIdHash getInstance() {
        return INSTANCE;
    }

    public void setHash(String value) {
        mValue = value;
    }

    public String getHash() {
        return mValue;
    }
}
