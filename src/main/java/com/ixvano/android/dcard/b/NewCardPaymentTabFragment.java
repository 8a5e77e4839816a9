package com.ixvano.android.dcard.b;

import androidx.fragment.app.Fragment;

import app.dashboard.PaymentInquiryFragment;

/** Payment inquiry tab for the new card (two pages). */
public class NewCardPaymentTabFragment extends PaymentInquiryFragment {

    public static Fragment o2() {
        return new NewCardPaymentTabFragment();
    }

    public void p2() {
        clearPaymentBadge();
    }
}
