/*
 * Holds the card of the logged-in member in one instance; AuthAnswerChecker.checkCardInfoResponse
 * stores it and MemberDataCleaner.clearAll sets it back to null.
 */
package com.ixvano.android.dcard.c.g;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;

/** Card information of the logged-in member. */
public final class MemberCardInfo {

    private static final MemberCardInfo INSTANCE = new MemberCardInfo();
    private DCCardInformation mCard;

    public static MemberCardInfo getInstance() {
        return INSTANCE;
    }

    public DCCardInformation getCard() {
        return mCard;
    }

    public void setCard(DCCardInformation card) {
        mCard = card;
    }
}
