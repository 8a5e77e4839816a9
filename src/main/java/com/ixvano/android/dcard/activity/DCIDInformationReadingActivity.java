/*
 * Runs the step after the identity check. The request ID and one-time password come from the
 * starting intent, and the token SDK checks the password. On success IdReadingTask reads the ID
 * information and calls back into this screen through CheckResultListener. A progress dialog is
 * created in initViews and dismissed in onCompleteTask, while each error callback passes its error
 * code to showTisErrorDialog.
 */
package com.ixvano.android.dcard.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorvero.trsdk.ErrorData;
import com.ixvano.dcard.R;

import app.card.flow.CheckResultListener;
import app.card.flow.IdReadingTask;

import cardreg.ResultCode;

import textcipher.StringCipher;

/**
 * Reads the card ID information after the identity check: the token SDK verifies the one-time
 * password of the request, then {@link IdReadingTask} reads the ID information and finishes this
 * screen with RESULT_OK.
 */
public abstract class DCIDInformationReadingActivity extends ActionBarTemplateActivity implements CheckResultListener {

    /**
     * Request ID from the starting intent; it is passed both to the password check and to
     * IdReadingTask.
     */
    private String mRequestId;
    /**
     * One-time password from the starting intent, used only for the check in initData.
     */
    private String mOtp;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dcid_information_reading;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.mobile_wallet_setting_title);
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return false;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int seed = StringCipher.seed();
        // The extra keys are produced by StringCipher.decode, and a missing extra leaves the field
        // null. BaseActivity calls initVariables before initData, so both values are set when the
        // check starts.
        mRequestId = intent.getStringExtra(StringCipher.decode(156, seed * 3 % seed != 0 ? StringCipher.decode(85, "") : ""));
        int seed2 = StringCipher.seed();
        mOtp = intent.getStringExtra(StringCipher.decode(161, seed2 * 5 % seed2 != 0 ? StringCipher.decode(40, "") : ""));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        createProgressDialog();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The ID read starts only in onSuccess, so a failed check never reaches IdReadingTask. On
        // failure the SDK's ErrorData is forwarded together with the error type.
        ResultCode.getInstance().verifyOtp(new ResultCode.VerificationCallback() {
            @Override
            public void onError(int errorType, ErrorData errorData) {
                showTisErrorDialog(errorType, errorData);
            }

            @Override
            public void onSuccess() {
                // This screen is both the Context and the listener of the task, so the task's
                // results arrive in the callbacks below.
                new IdReadingTask(DCIDInformationReadingActivity.this, mRequestId, DCIDInformationReadingActivity.this).execute();
            }
        }, mRequestId, mOtp);
    }

    @Override
    public void onErrorInitialize(int taskType, int errorCode, int paymentCode) {
        // The task's error callbacks pass on only the error code and give showTisErrorDialog no
        // ErrorData.
        showTisErrorDialog(errorCode, null);
    }

    @Override
    public void onErrorGetCardInfo(int resultCode, int errorCode, boolean accessBlock, boolean availabilityFelica,
                                   String dCardId, int mode, boolean felicaStatus) {
        showTisErrorDialog(errorCode, null);
    }

    @Override
    public void onErrorGetContractInfo(int resultCode, int errorCode, String contractorGroundNo, String accessBlock,
                                       String contractorInfo, boolean contractorTelNo, String contractorInfoDoCoMo,
                                       String contractorInfoDoCoMoIcon, String receptionCancelPurchaseRemark) {
        showTisErrorDialog(errorCode, null);
    }

    @Override
    public void onErrorCheckAuthInfo(int errorCode) {
        showTisErrorDialog(errorCode, null);
    }

    @Override
    public void onRequestError(int step, int errorCode) {
        showTisErrorDialog(errorCode, null);
    }

    @Override
    public void onCompleteTask(int errorCode, int availability, boolean accessBlock, boolean availabilityFelica,
                               String dCardId, int mode, boolean felicaStatus, String contractorNo,
                               String contractorGroundNo, String accessBlock2, boolean contractorTelNo) {
        // On completion only the progress dialog is closed; the card and contract values passed in
        // are not used here.
        dismissProgressDialog();
    }

    @Override
    public void onErrorPullDcard(int response, int errorCode, int errorCodePickupList, String errorCodePickupListDetail,
                                 String errorCodePickupListTime, String errorCodePickupListInfo) {
        showTisErrorDialog(errorCode, null);
    }

    @Override
    public void onErrorSetDcard(int response, int errorCode, int errorCodePickupList, String errorCodePickupListDetail,
                                String errorCodePickupListTime, String errorCodePickupListInfo) {
        showTisErrorDialog(errorCode, null);
    }

    /**
     * Concrete subclass with nothing of its own, so the abstract screen can be started.
     */
    public static class DcardNext extends DCIDInformationReadingActivity {
    }
}
