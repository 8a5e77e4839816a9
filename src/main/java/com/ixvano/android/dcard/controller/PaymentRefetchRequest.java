/*
 * Singleton that only sets the shared PaymentRefetchFlag to true on each request; no fetch starts
 * here, and repeated calls just set the same flag again.
 */
package com.ixvano.android.dcard.controller;

/** Request to fetch the payment information again. */
public final class PaymentRefetchRequest {

    private static final PaymentRefetchRequest INSTANCE = new PaymentRefetchRequest();

    public static PaymentRefetchRequest getInstance() {
        return INSTANCE;
    }

    public void requestRefetch(boolean isManual) {
        com.ixvano.android.dcard.c.g.PaymentRefetchFlag.getInstance().setRefetchNeeded(true);
    }
}
