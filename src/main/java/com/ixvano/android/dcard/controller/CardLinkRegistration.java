/*
 * Starts the card registration screen for a d ACCOUNT and keeps an activity through a weak
 * reference.
 */
package com.ixvano.android.dcard.controller;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

import com.ixvano.android.dcard.activity.DCardRegistrationActivity;
import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.model.http.apiobjects.LoginAuthInfo;

/** Card registration of a d ACCOUNT that has no card linked yet. */
public final class CardLinkRegistration {

    private static final CardLinkRegistration INSTANCE = new CardLinkRegistration();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static CardLinkRegistration getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void clearActivity() {
        mActivity.clear();
    }

    /**
     * Starts the screen for a result with REQUEST_REGISTER_ACCOUNT_ACTIVITY, so the result comes
     * back to the given activity's onActivityResult with that code; authInfo is not put into the
     * intent.
     */
    public static void startCardRegistration(Activity activity, LoginAuthInfo authInfo) {
        Intent intent = new Intent(activity, DCardRegistrationActivity.class);
        activity.startActivityForResult(intent, DcardTopActivity.REQUEST_REGISTER_ACCOUNT_ACTIVITY);
    }
}
