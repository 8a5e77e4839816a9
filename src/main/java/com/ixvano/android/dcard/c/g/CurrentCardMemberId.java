package com.ixvano.android.dcard.c.g;

/** Holds the member id (mid) of the current card. */
public final class CurrentCardMemberId {

    private static final CurrentCardMemberId INSTANCE = new CurrentCardMemberId();
    private String mMid;

    public static CurrentCardMemberId c() {
        return INSTANCE;
    }

    public void f(String mid) {
        mMid = mid;
    }

    public String d() {
        return mMid;
    }
}
