package com.ixvano.android.dcard.b;

import androidx.fragment.app.Fragment;

import app.dashboard.PaymentInquiryFragment;

/** Payment inquiry tab for the new card (two pages). */
public class NewCardPaymentTabFragment extends PaymentInquiryFragment {

    /**
     * Each call makes a new tab instance, returned as a plain Fragment.
     */
    public static Fragment newTabInstance() {
        return new NewCardPaymentTabFragment();
    }

    public void clearBadge() {
        clearPaymentBadge();
    }
}
