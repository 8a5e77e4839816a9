/*
 * Progress modal built on DialogFragmentFactory. The host sets a ratio, which is kept and passed
 * on scaled by 100. The host can also register a listener that is told each time the fragment
 * starts with a dialog.
 */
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

    public static WalletSettingProgressDialog newProgressDialog(Bundle bundle) {
        WalletSettingProgressDialog dialog = new WalletSettingProgressDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the listener fires again each time the fragment is started
        // again.
        if (mShowListener != null && getDialog() != null) {
            mShowListener.onShow(getDialog());
        }
    }

    public float getProgressRatio() {
        return mProgress;
    }

    public void setProgressRatio(float progress) {
        mProgress = progress;
        // The ratio is multiplied by 100 for setProgress, so 0.25 becomes 25.0; getProgressRatio
        // returns the unscaled value.
        setProgress(progress * 100);
    }

    public void setShowListener(ShowListener listener) {
        mShowListener = listener;
    }
}
