package com.ixvano.android.dcard.c.g;

/** Holds the payment inquiry state (with its update time). */
public final class i_2 {

    private static final i_2 INSTANCE = new i_2();
    private com.ixvano.android.dcard.model.http.apiobjects.b mPaymentInquiry = new com.ixvano.android.dcard.model.http.apiobjects.b();

    public static i_2 b() {
        return INSTANCE;
    }

    public com.ixvano.android.dcard.model.http.apiobjects.b a() {
        return mPaymentInquiry;
    }

    public void d(com.ixvano.android.dcard.model.http.apiobjects.b paymentInquiry) {
        mPaymentInquiry = paymentInquiry;
    }
}
