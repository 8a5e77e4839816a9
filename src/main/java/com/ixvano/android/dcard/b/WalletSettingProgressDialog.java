package com.ixvano.android.dcard.b;

import android.content.DialogInterface;
import android.os.Bundle;

import app.dashboard.DialogFragmentFactory;

/** Modal of the mobile-wallet setting run (ID information reading) with its progress. */
public class WalletSettingProgressDialog extends DialogFragmentFactory {

    /** Called when the modal is shown. */
    public interface ShowListener extends DialogInterface.OnShowListener {
    }

    private float mProgress;
    private ShowListener mShowListener;

    public static WalletSettingProgressDialog S2(Bundle bundle) {
        WalletSettingProgressDialog dialog = new WalletSettingProgressDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mShowListener != null && getDialog() != null) {
            mShowListener.onShow(getDialog());
        }
    }

    public float P2() {
        return mProgress;
    }

    public void l3(float progress) {
        mProgress = progress;
        setProgress(progress * 100);
    }

    public void m3(ShowListener listener) {
        mShowListener = listener;
    }
}
