package com.ixvano.android.dcard.controller;

/** Request to fetch the payment information again. */
public final class PaymentRefetchRequest {

    private static final PaymentRefetchRequest INSTANCE = new PaymentRefetchRequest();

    public static PaymentRefetchRequest o() {
        return INSTANCE;
    }

    public void m(boolean isManual) {
        com.ixvano.android.dcard.c.g.PaymentRefetchFlag.d().h(true);
    }
}
