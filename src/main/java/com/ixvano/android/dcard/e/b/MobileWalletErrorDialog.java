/*
 * DialogFragment that shows an error from the mobile-wallet setting run and, on OK, may hand a
 * next step to its host activity. The code, title and detail are set before showing, saved in
 * onSaveInstanceState and read back in onCreate, so they survive recreation, while the progress
 * dialog reference is not saved. When started it tells a ShowListener host, and on OK it picks a
 * NextStepListener call by error code.
 */
package com.ixvano.android.dcard.e.b;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.dcard.b.WalletSettingProgressDialog;
import com.ixvano.dcard.R;

/** Error dialog of the mobile-wallet setting run: code, title and detail; some codes lead to a next step. */
public class MobileWalletErrorDialog extends DialogFragment {

    /** Told when the dialog is shown. */
    public interface ShowListener {
        void onShowErrorDialog();
    }

    /** Next steps offered by the dialog. */
    public interface NextStepListener {
        void onLaunchDAM();

        void onLaunchGooglePlay();

        void onChangeSetting();
    }

    /**
     * Only these three codes lead to a next step; any other code just closes the dialog on OK.
     */
    private static final int ERROR_DAM_NOT_SET = 201;
    private static final int ERROR_SETTING = 202;
    private static final int ERROR_PLAY_SERVICES = 518;

    private static final String KEY_ERROR_CODE = "error_code";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DETAIL = "detail";

    private int mErrorCode;
    private String mTitle;
    private String mDetail;
    private WalletSettingProgressDialog mProgressDialog;

    /**
     * Clears title and detail so the dialog falls back to the default title and to the generic
     * message built from the code.
     */
    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
        mTitle = null;
        mDetail = null;
    }

    public void setError(int errorCode, String title, String detail) {
        mErrorCode = errorCode;
        mTitle = title;
        mDetail = detail;
    }

    public void setErrorTitle(String title) {
        mTitle = title;
    }

    public void setErrorDetail(String detail) {
        mDetail = detail;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorTitle() {
        return mTitle;
    }

    public String getErrorDetail() {
        return mDetail;
    }

    public void setProgressDialog(WalletSettingProgressDialog progressDialog) {
        mProgressDialog = progressDialog;
    }

    /** Closes the progress modal under this dialog. */
    public void dismissProgressDialog() {
        // Dismisses only while the progress fragment still has a live dialog, and allows state
        // loss so the call does not throw after the state was saved.
        if (mProgressDialog != null && mProgressDialog.getDialog() != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState stored; on first creation the values from the setters
        // stay as they are.
        if (savedInstanceState != null) {
            mErrorCode = savedInstanceState.getInt(KEY_ERROR_CODE);
            mTitle = savedInstanceState.getString(KEY_TITLE);
            mDetail = savedInstanceState.getString(KEY_DETAIL);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ERROR_CODE, mErrorCode);
        outState.putString(KEY_TITLE, mTitle);
        outState.putString(KEY_DETAIL, mDetail);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = mTitle != null ? mTitle : getString(R.string.dcard_dialog_title_notification);
        // Without a detail the message is the formatted resource with the code inserted, so code
        // 518 fills its placeholder with 518.
        String detail = mDetail != null ? mDetail : getString(R.string.mobile_wallet_error_message, mErrorCode);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(detail)
                .setPositiveButton(R.string.application_finish_dialog_button_ok, (d, w) -> next())
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a host that implements ShowListener is told again each time the
        // dialog comes back to the foreground.
        if (getActivity() instanceof ShowListener) {
            ((ShowListener) getActivity()).onShowErrorDialog();
        }
    }

    private void next() {
        FragmentActivity activity = getActivity();
        // A host that is not a NextStepListener, or a null host after detach, gets no callback.
        if (!(activity instanceof NextStepListener)) {
            return;
        }
        NextStepListener listener = (NextStepListener) activity;
        // Code 201 calls onLaunchDAM, 518 calls onLaunchGooglePlay and 202 calls onChangeSetting.
        if (mErrorCode == ERROR_DAM_NOT_SET) {
            listener.onLaunchDAM();
        } else if (mErrorCode == ERROR_PLAY_SERVICES) {
            listener.onLaunchGooglePlay();
        } else if (mErrorCode == ERROR_SETTING) {
            listener.onChangeSetting();
        }
    }
}
