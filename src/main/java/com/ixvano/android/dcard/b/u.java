package com.ixvano.android.dcard.b;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** Modal progress (ID information reading and other modals); its bar shows the progress set. */
public class u extends DialogFragment {

    /** Called when the modal is shown. */
    public interface h_2 extends DialogInterface.OnShowListener {
    }

    private float mProgress;
    private ProgressBar mProgressBar;
    private h_2 mShowListener;

    public static u S2(Bundle bundle) {
        u dialog = new u();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        mProgressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setProgress((int) (mProgress * 100));
        dialog.setContentView(mProgressBar);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(d -> {
            if (mShowListener != null) {
                mShowListener.onShow(d);
            }
        });
        return dialog;
    }

    public float P2() {
        return mProgress;
    }

    public void l3(float progress) {
        mProgress = progress;
        if (mProgressBar != null) {
            mProgressBar.setProgress((int) (progress * 100));
        }
    }

    public void m3(h_2 listener) {
        mShowListener = listener;
    }
}
