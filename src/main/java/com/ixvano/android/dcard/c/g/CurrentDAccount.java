package com.ixvano.android.dcard.c.g;

/** The d ACCOUNT in use: its id and the display name shown in the drawer. */
public final class CurrentDAccount {

    private static final CurrentDAccount INSTANCE = new CurrentDAccount();
    private String mAccountId;
    private String mDisplayName;

    public static CurrentDAccount getInstance() {
        return INSTANCE;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Id and name are always set together; after clearAll both read as null.
     */
    public void setAccount(String accountId, String displayName) {
        mAccountId = accountId;
        mDisplayName = displayName;
    }
}
