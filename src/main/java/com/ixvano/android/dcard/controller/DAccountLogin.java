/*
 * Starts the d ACCOUNT web login from whichever context was given to getInstance last, and keeps
 * the login mode and an in-progress flag. startLogin sets the flag, and clearLoginInProgress or
 * onAccountSettingFinished clears it. onAccountRemoved logs out, which drops the session and the
 * member data. The context is held weakly, so these calls do nothing when it has been collected.
 */
package com.ixvano.android.dcard.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;

import com.ixvano.android.dcard.activity.DAccountLoginActivity;
import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.dcard.R;

/** d ACCOUNT login of the main screen (normal login or login with another account). */
public final class DAccountLogin {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_OTHER_ACCOUNT = 1;

    private static DAccountLogin sInstance;
    private WeakReference<Context> mContext = new WeakReference<>(null);
    private int mMode = MODE_NORMAL;
    private boolean mInProgress;
    private boolean mAccountChanged;

    /**
     * Each call replaces the stored context, so startLogin and openIdManagerStorePage use the
     * context of the last caller.
     */
    public static DAccountLogin getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DAccountLogin();
        }
        sInstance.mContext = new WeakReference<>(context);
        return sInstance;
    }

    /** Starts the web login. */
    public void startLogin(int mode) {
        // The mode is recorded even when no login starts, so getLoginMode reflects the latest
        // request.
        mMode = mode;
        Context context = mContext.get();
        // A collected context fails this instanceof check too, so the method returns without
        // setting the in-progress flag.
        if (!(context instanceof Activity)) {
            return;
        }
        // Set before the launch; nothing here clears it when the login activity returns.
        mInProgress = true;
        Intent intent = new Intent(context, DAccountLoginActivity.class);
        ((Activity) context).startActivityForResult(intent, DcardTopActivity.REQUEST_DACCOUNT_LOGIN_ACTIVITY);
    }

    public int getLoginMode() {
        return mMode;
    }

    public boolean isLoginInProgress() {
        return mInProgress;
    }

    public void clearLoginInProgress() {
        mInProgress = false;
    }

    /** The d ACCOUNT setting finished. */
    public void onAccountSettingFinished() {
        mInProgress = false;
    }

    public void setAccountChanged(boolean accountChanged) {
        mAccountChanged = accountChanged;
    }

    /** The d ACCOUNT was removed from the device: log out. */
    public void onAccountRemoved() {
        // Marked as changed before logout.
        mAccountChanged = true;
        AppLoginState.getInstance().logout();
    }

    /** The ID-manager app is missing: opens its store page. */
    public void openIdManagerStorePage() {
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        // When no app can open the store page, ActivityNotFoundException is caught and nothing is
        // shown.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.idmanager_google_play)));
            // NEW_TASK is needed because the stored context may be a non-Activity context, and
            // Android refuses to start an activity from one without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store
        }
    }
}
