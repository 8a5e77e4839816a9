package com.ixvano.android.dcard.c.g;

/** Holds the payment inquiry state (with its update time). */
public final class PaymentInquiryState {

    private static final PaymentInquiryState INSTANCE = new PaymentInquiryState();
    private com.ixvano.android.dcard.model.http.apiobjects.PaymentInquiryUpdate mPaymentInquiry = new com.ixvano.android.dcard.model.http.apiobjects.PaymentInquiryUpdate();

    public static PaymentInquiryState b() {
        return INSTANCE;
    }

    public com.ixvano.android.dcard.model.http.apiobjects.PaymentInquiryUpdate a() {
        return mPaymentInquiry;
    }

    public void d(com.ixvano.android.dcard.model.http.apiobjects.PaymentInquiryUpdate paymentInquiry) {
        mPaymentInquiry = paymentInquiry;
    }
}
