package com.ixvano.android.dcard.c.g;

/** Holds the new card member id hash. */
public final class NewCardMemberIdHash {

    private static final NewCardMemberIdHash INSTANCE = new NewCardMemberIdHash();
    private String mValue;

    public static NewCardMemberIdHash b() {
        return INSTANCE;
    }

    public void d(String value) {
        mValue = value;
    }

    public String c() {
        return mValue;
    }
}
