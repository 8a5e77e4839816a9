package com.ixvano.android.dcard.b;

import android.content.DialogInterface;
import android.os.Bundle;

import app.dashboard.DialogFragmentFactory;

/** Modal of the mobile-wallet setting run (ID information reading) with its progress. */
public class u extends DialogFragmentFactory {

    /** Called when the modal is shown. */
    public interface h_2 extends DialogInterface.OnShowListener {
    }

    private float mProgress;
    private h_2 mShowListener;

    public static u S2(Bundle bundle) {
        u dialog = new u();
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

    public void m3(h_2 listener) {
        mShowListener = listener;
    }
}
