package com.ixvano.android.dcard.c.g;

/** Holds the member id (mid) of the current card. */
public final class CurrentCardMemberId {

    /**
     * Process-wide singleton; mid is null until set and goes back to null on
     * MemberDataCleaner.clearAll.
     */
    private static final CurrentCardMemberId INSTANCE = new CurrentCardMemberId();
    private String mMid;

    public static CurrentCardMemberId getInstance() {
        return INSTANCE;
    }

    public void setMid(String mid) {
        mMid = mid;
    }

    public String getMid() {
        return mMid;
    }
}
