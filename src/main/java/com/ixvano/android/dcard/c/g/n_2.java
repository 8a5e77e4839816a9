package com.ixvano.android.dcard.c.g;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;

/** Card information of the logged-in member. */
public final class n_2 {

    private static final n_2 INSTANCE = new n_2();
    private DCCardInformation mCard;

    public static n_2 c() {
        return INSTANCE;
    }

    public DCCardInformation b() {
        return mCard;
    }

    public void a(DCCardInformation card) {
        mCard = card;
    }
}
