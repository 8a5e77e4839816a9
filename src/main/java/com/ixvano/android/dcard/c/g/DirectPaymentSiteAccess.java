package com.ixvano.android.dcard.c.g;

/** Whether the member may open the d mobile payment site directly. */
public final class DirectPaymentSiteAccess {

    private static final DirectPaymentSiteAccess INSTANCE = new DirectPaymentSiteAccess();
    private boolean mAvailable;

    public static DirectPaymentSiteAccess getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return mAvailable;
    }

    /**
     * Set from the card's gid hold flag in AuthAnswerChecker; clearAll resets it to false.
     */
    public void setAvailable(boolean available) {
        mAvailable = available;
    }
}
