/*
 * Keeps the payment inquiry update object in one shared instance; MemberDataCleaner.clearAll does
 * not reset it.
 */
package com.ixvano.android.dcard.c.g;

/** Holds the payment inquiry state (with its update time). */
public final class PaymentInquiryState {

    private static final PaymentInquiryState INSTANCE = new PaymentInquiryState();
    /**
     * Starts with a new empty object, so getPaymentInquiry is non-null until
     * setPaymentInquiry(null) is called.
     */
    private com.ixvano.android.dcard.model.http.apiobjects.PaymentInquiryUpdate mPaymentInquiry = new com.ixvano.android.dcard.model.http.apiobjects.PaymentInquiryUpdate();

    public static PaymentInquiryState getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the held object itself, so a caller that changes it changes the shared state.
     */
    public com.ixvano.android.dcard.model.http.apiobjects.PaymentInquiryUpdate getPaymentInquiry() {
        return mPaymentInquiry;
    }

    public void setPaymentInquiry(com.ixvano.android.dcard.model.http.apiobjects.PaymentInquiryUpdate paymentInquiry) {
        mPaymentInquiry = paymentInquiry;
    }
}
