/*
 * Checks the login and card information answers and reports each result through a callback. A
 * missing answer or missing data gives code 514. For a card, the data is stored in MemberCardInfo,
 * the app state and the direct payment site flag are set from it, and then the callback gets 0 or
 * -2. The activity is kept only through a weak reference.
 */
package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apiobjects.LoginAuthInfo;
import com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult;
import com.ixvano.android.dcard.model.statemanager.StateManager;

/** Checks the authentication and card information answers of the API server. */
public final class AuthAnswerChecker {

    /** Result code of a card information check: 0 ok, -2 card number changed, else error. */
    public interface CardInfoCheckListener {
        void onCardInfoChecked(int aResult);
    }

    private static final AuthAnswerChecker INSTANCE = new AuthAnswerChecker();
    /**
     * A weak reference, so the held activity can still be collected; get() returns null once it is
     * collected or clearActivity has run.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static AuthAnswerChecker getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void clearActivity() {
        mActivity.clear();
    }

    /**
     * A null response or null data calls only onAuthCheckError(514); otherwise onAuthChecked gets
     * true when the answer has a mid and false when the mid is null.
     */
    public void checkAuthResponse(boolean aIsHome, ApiTaskResult<LoginAuthInfo> aResponse, AuthCheckListener aCallback) {
        LoginAuthInfo data = aResponse == null ? null : aResponse.getData();
        if (data == null) {
            aCallback.onAuthCheckError(514);
            return;
        }
        aCallback.onAuthChecked(data, data.getMid() != null);
    }

    public void checkCardInfoResponse(ApiTaskResult<DCCardInformation> aResponse, String aCreditNumber, boolean aIsHome, CardInfoCheckListener aCallback) {
        DCCardInformation card = aResponse == null ? null : aResponse.getData();
        if (card == null) {
            aCallback.onCardInfoChecked(514);
            return;
        }
        // The card is stored and the state set before the callback, so the listener already sees
        // them.
        com.ixvano.android.dcard.c.g.MemberCardInfo.getInstance().setCard(card);
        String memberType = card.getMemberType();
        // Only the three new card member types give NEW_CARD; any other type, or a null type,
        // gives NORMAL.
        StateManager.setState(DCCardInformation.MEMBER_TYPE_NEW_CARD_GOLD.equals(memberType)
                || DCCardInformation.MEMBER_TYPE_NEW_CARD_REGULAR.equals(memberType)
                || DCCardInformation.MEMBER_TYPE_NEW_CARD_PLATINUM.equals(memberType)
                ? StateManager.State.NEW_CARD : StateManager.State.NORMAL);
        com.ixvano.android.dcard.c.g.DirectPaymentSiteAccess.getInstance().setAvailable(DCCardInformation.GID_HOLD_FLG_ENABLE.equals(card.getGidHoldFlg()));
        // A null aCreditNumber counts as unchanged and gives 0; "1234" against a card number
        // "5678" gives -2.
        boolean changed = aCreditNumber != null && !aCreditNumber.equals(card.getCreditNumber());
        aCallback.onCardInfoChecked(changed ? -2 : 0);
    }
}
