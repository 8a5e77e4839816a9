package com.ixvano.android.dcard.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apiobjects.f0;
import com.ixvano.android.dcard.model.http.apismanager.s0;
import com.ixvano.android.dcard.model.statemanager.StateManager;

/** Checks the authentication and card information answers of the API server. */
public final class j0 {

    /** Result code of a card information check: 0 ok, -2 card number changed, else error. */
    public interface a {
        void a(int aResult);
    }

    private static final j0 INSTANCE = new j0();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static j0 p() {
        return INSTANCE;
    }

    public void d(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void e() {
        mActivity.clear();
    }

    public void g(boolean aIsHome, s0<f0> aResponse, n_2 aCallback) {
        f0 data = aResponse == null ? null : aResponse.a();
        if (data == null) {
            aCallback.b(514);
            return;
        }
        aCallback.a(data, data.d() != null);
    }

    public void o(s0<DCCardInformation> aResponse, String aCreditNumber, boolean aIsHome, a aCallback) {
        DCCardInformation card = aResponse == null ? null : aResponse.a();
        if (card == null) {
            aCallback.a(514);
            return;
        }
        com.ixvano.android.dcard.c.g.n_2.c().a(card);
        String memberType = card.getMemberType();
        StateManager.setState(DCCardInformation.MEMBER_TYPE_NEW_CARD_GOLD.equals(memberType)
                || DCCardInformation.MEMBER_TYPE_NEW_CARD_REGULAR.equals(memberType)
                || DCCardInformation.MEMBER_TYPE_NEW_CARD_PLATINUM.equals(memberType)
                ? StateManager.State.NEW_CARD : StateManager.State.NORMAL);
        com.ixvano.android.dcard.c.g.y.a().c(DCCardInformation.GID_HOLD_FLG_ENABLE.equals(card.getGidHoldFlg()));
        boolean changed = aCreditNumber != null && !aCreditNumber.equals(card.getCreditNumber());
        aCallback.a(changed ? -2 : 0);
    }
}
