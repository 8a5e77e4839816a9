package com.ixvano.android.dcard.controller;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

import com.ixvano.android.dcard.activity.DCardRegistrationActivity;
import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.model.http.apiobjects.f0;

/** Card registration of a d ACCOUNT that has no card linked yet. */
public final class d0 {

    private static final d0 INSTANCE = new d0();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static d0 q() {
        return INSTANCE;
    }

    public void d(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void e() {
        mActivity.clear();
    }

    public static void w(Activity activity, f0 authInfo) {
        Intent intent = new Intent(activity, DCardRegistrationActivity.class);
        activity.startActivityForResult(intent, DcardTopActivity.REQUEST_REGISTER_ACCOUNT_ACTIVITY);
    }
}
