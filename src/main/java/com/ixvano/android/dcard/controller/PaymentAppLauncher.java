/*
 * Singleton that launches the payment app from the screen it holds weakly, falling back to a store
 * page, and turns an automatic-login response into a status code for the caller. setActivity must
 * run before launchPaymentApp, which does nothing once the screen is cleared or collected.
 */
package com.ixvano.android.dcard.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.lang.ref.WeakReference;

import com.ixvano.android.dcard.model.http.apiobjects.LoginAuthInfo;
import com.ixvano.android.dcard.model.http.apismanager.ApiTaskCallback;
import com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult;
import com.ixvano.dcard.R;

/** d payment app launch and the result of the automatic login. */
public final class PaymentAppLauncher {

    private static final PaymentAppLauncher INSTANCE = new PaymentAppLauncher();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static PaymentAppLauncher getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void clearActivity() {
        mActivity.clear();
    }

    public void release() {
        mActivity.clear();
    }

    /** Opens the d payment app, or its store page when it is not installed. */
    public void launchPaymentApp(boolean aFromTop) {
        // Returns without effect when no screen is held, as after clearActivity or release.
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getString(R.string.dpayment_app_package_name));
        try {
            // No launch intent means the package is not installed, so a view intent for the store
            // URL string is used instead; if nothing handles that either, the exception is
            // swallowed and nothing opens.
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW,
                        android.net.Uri.parse(activity.getString(R.string.dpayment_google_play)));
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store either
        }
    }

    /** 0: logged in, -10: no answer. */
    public static int handleAutoLoginResult(Activity aActivity, boolean aIsNotHome, ApiTaskResult<LoginAuthInfo> aResponse, ApiTaskCallback<ApiTaskResult<LoginAuthInfo>> aCallback) {
        // A null response or null data returns -10 without calling the callback; otherwise the
        // callback gets the response before 0 is returned.
        if (aResponse == null || aResponse.getData() == null) {
            return -10;
        }
        aCallback.onComplete(aResponse);
        return 0;
    }
}
