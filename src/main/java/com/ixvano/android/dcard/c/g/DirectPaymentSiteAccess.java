package com.ixvano.android.dcard.c.g;

/** Whether the member may open the d mobile payment site directly. */
public final class DirectPaymentSiteAccess {

    private static final DirectPaymentSiteAccess INSTANCE = new DirectPaymentSiteAccess();
    private boolean mAvailable;

    public static DirectPaymentSiteAccess a() {
        return INSTANCE;
    }

    public boolean b() {
        return mAvailable;
    }

    public void c(boolean available) {
        mAvailable = available;
    }
}
