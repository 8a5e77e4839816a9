package com.ixvano.android.dcard.b;

import androidx.fragment.app.Fragment;

import app.dashboard.LastUpdatePaymentFragment;

/** Payment detail of the last update. */
public class t extends LastUpdatePaymentFragment {

    public static Fragment r2(boolean isStartByTopActivity) {
        t fragment = new t();
        fragment.setArguments(LastUpdatePaymentFragment.newInstance(isStartByTopActivity).getArguments());
        return fragment;
    }
}
