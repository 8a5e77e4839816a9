package com.ixvano.android.dcard.c.g;

/** The d ACCOUNT in use: its id and the display name shown in the drawer. */
public final class CurrentDAccount {

    private static final CurrentDAccount INSTANCE = new CurrentDAccount();
    private String mAccountId;
    private String mDisplayName;

    public static CurrentDAccount d() {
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
