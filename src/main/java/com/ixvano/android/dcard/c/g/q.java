package com.ixvano.android.dcard.c.g;

/** The d ACCOUNT in use: its id and the display name shown in the drawer. */
public final class q {

    private static final q INSTANCE = new q();
    private String mAccountId;
    private String mDisplayName;

    public static q d() {
        return INSTANCE;
    }

    public String c() {
        return mAccountId;
    }

    public String e() {
        return mDisplayName;
    }

    public void a(String accountId, String displayName) {
        mAccountId = accountId;
        mDisplayName = displayName;
    }
}
