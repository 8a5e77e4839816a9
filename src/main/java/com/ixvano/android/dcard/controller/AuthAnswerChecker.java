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
        void a(int aResult);
    }

    private static final AuthAnswerChecker INSTANCE = new AuthAnswerChecker();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static AuthAnswerChecker p() {
        return INSTANCE;
    }

    public void d(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void e() {
        mActivity.clear();
    }

    public void g(boolean aIsHome, ApiTaskResult<LoginAuthInfo> aResponse, AuthCheckListener aCallback) {
        LoginAuthInfo data = aResponse == null ? null : aResponse.a();
        if (data == null) {
            aCallback.b(514);
            return;
        }
        aCallback.a(data, data.d() != null);
    }

    public void o(ApiTaskResult<DCCardInformation> aResponse, String aCreditNumber, boolean aIsHome, CardInfoCheckListener aCallback) {
        DCCardInformation card = aResponse == null ? null : aResponse.a();
        if (card == null) {
            aCallback.a(514);
            return;
        }
        com.ixvano.android.dcard.c.g.MemberCardInfo.c().a(card);
        String memberType = card.getMemberType();
        StateManager.setState(DCCardInformation.MEMBER_TYPE_NEW_CARD_GOLD.equals(memberType)
                || DCCardInformation.MEMBER_TYPE_NEW_CARD_REGULAR.equals(memberType)
                || DCCardInformation.MEMBER_TYPE_NEW_CARD_PLATINUM.equals(memberType)
                ? StateManager.State.NEW_CARD : StateManager.State.NORMAL);
        com.ixvano.android.dcard.c.g.DirectPaymentSiteAccess.a().c(DCCardInformation.GID_HOLD_FLG_ENABLE.equals(card.getGidHoldFlg()));
        boolean changed = aCreditNumber != null && !aCreditNumber.equals(card.getCreditNumber());
        aCallback.a(changed ? -2 : 0);
    }
}
