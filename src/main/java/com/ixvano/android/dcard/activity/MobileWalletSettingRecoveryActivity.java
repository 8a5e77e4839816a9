/*
 * Runs a wallet recovery flow launched from settings. onCreate first checks canStartRecovery; if
 * any condition fails it goes straight back to DcardTopActivity, otherwise it starts a log
 * session, reports the screen and asks for confirmation. Confirming shows a non-cancelable
 * progress dialog and calls TrsManager.startRecovery with this activity as its RecoveryListener.
 * The result comes back through onSuccessRecovery or onErrorRecovery, which close that dialog and
 * show a completion or error dialog. The recoveryFailed flag is set by these callbacks and is read
 * and cleared by goBackHome, which always starts DcardTopActivity and finishes this screen.
 */
package com.ixvano.android.dcard.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.ixvano.android.dcard.model.statemanager.StatusManager;
import com.ixvano.dcard.R;
import com.dorvero.trsdk.CardInfo;

import cipher.StringCipher;

import common.DialogCallback;
import common.LoginState;

import constants.ResultCodes;

import decoder.StringDecoder;

import trs.TrsManager;

import util.LogManager;
import util.NetworkUtil;

/**
 * 設定画面からリカバリーが始まった
 */
public class MobileWalletSettingRecoveryActivity extends DcardBaseActivity implements TrsManager.RecoveryListener {

    /**
     * Progress dialog created by showProgressDialog; it stays null until the user confirms
     * recovery, and dismissProgressDialog allows for that.
     */
    private AlertDialog dialog  = null;
    /**
     * Assigned in onCreate only when recovery may start; goBackHome touches it only while
     * recoveryFailed is true, which never happens on the path where it stays null.
     */
    private ProgressBar progressBar = null;
    /**
     * Set true on cancel, on error and when the completion dialog is confirmed; goBackHome reads
     * it to make progressBar visible and then resets it to false.
     */
    private boolean recoveryFailed = false;

    /**
     * プログレスDialog表示
     */
    private void showProgressDialog(){
        int key = StringDecoder.seed();
        logEvent(StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 114), 351));
        // プログレスのDialog
        dialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme).create();
        // Neither an outside touch nor the back key can close the dialog, so it stays until a
        // recovery callback calls dismissProgressDialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background means only the custom layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.show();
        // The layout is set after show(), because AlertDialog installs its own content when it is
        // first shown and would replace a layout set earlier.
        dialog.setContentView(R.layout.progress_mobile_wallet_recovery_dialog);
    }


    /**
     * プログレスDialog閉じる
     */
    private void dismissProgressDialog(){
        // Does nothing when the dialog was never created or is already closed, so both recovery
        // callbacks can call it unconditionally.
        if ( dialog != null && dialog.isShowing() ) {
            dialog.dismiss();
        }
    }

    /**
     * @return リカバリー可否
     */
    private boolean canStartRecovery() {
        boolean currentLoginFlag = LoginState.getInstance().isLoggedIn();
        boolean isMobileWalletCreatedFlag = StatusManager.getStatus() == StatusManager.Status.CREATED;
        boolean networkFlag = NetworkUtil.isConnected(this);
        boolean trsInitializedFlag = TrsManager.getInstance().isInitialized();
        boolean isSignedFlag = !TrsManager.getInstance().isUnsigned();

        // All five conditions must hold; for example, a logged-in user with a CREATED wallet and a
        // network connection but an uninitialized TrsManager gives false, and onCreate returns
        // home without any dialog.
        return currentLoginFlag && isMobileWalletCreatedFlag && networkFlag && trsInitializedFlag && isSignedFlag;
    }

    /**
     * ログ出力
     * @param logText ログ
     */
    private void logEvent(String logText) {
        // Each message is both written locally and sent through the same LogManager instance.
        LogManager.getInstance().writeLog(logText);
        LogManager.getInstance().sendLog(logText);
    }

    @Override
    protected String getActionBarTitle() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mobile_wallet_setting_recovery;
    }

    @Override
    protected void goBackHome() {
        int key = StringDecoder.seed();
        StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 33), 14);
        // Always starts DcardTopActivity and finishes, whatever the outcome; after a cancel, an
        // error or a confirmed completion, the flag first makes progressBar visible and is then
        // cleared.
        Intent intent = new Intent(this, DcardTopActivity.class);
        startActivity(intent);
        if(recoveryFailed){
            progressBar.setVisibility(View.VISIBLE);
            recoveryFailed = false;
        }
        finish();
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initVariables(Bundle bundle) {

    }

    @Override
    protected void initViews(Bundle bundle) {

    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the recovery flow only when every precondition holds; the else branch leaves
        // without showing anything.
        if (canStartRecovery()) {
            recoveryFailed = false;
            progressBar = findViewById(R.id.progress);
            // The log session is started before the first logEvent and the screen report that
            // follow.
            LogManager.getInstance().startSession();
            int key = StringDecoder.seed();
            logEvent(StringDecoder.decode(key * 5 % key == 0 ? "" : StringCipher.decode(35, ""), 103));
            int key2 = StringDecoder.seed();
            LogManager.getInstance().sendScreen(StringDecoder.decode(key2 * 2 % key2 != 0 ? StringDecoder.decode("", 11) : "", 6));
            // Cancel action type, handed to TrsManager only when the user declines in the confirm
            // dialog.
            final ResultCodes.ActionType actionType = ResultCodes.ActionType.RECOVERY_CANCEL;
            showDialog(ResultCodes.DialogType.RECOVERY_CONFIRM, new DialogCallback() {
                @Override
                public void onNeutral(String phoneNo) {

                }

                @Override
                public void onNegative(String phoneNo) {
                    // Records the cancel on TrsManager before logging and leaving, with
                    // recoveryFailed set so that goBackHome shows progressBar.
                    TrsManager.getInstance().setActionType(actionType);
                    int eventKey = StringCipher.seed();
                    String category = StringCipher.decode(1419, eventKey * 3 % eventKey != 0 ? StringDecoder.decode("", 57) : "");
                    int eventKey2 = StringCipher.seed();
                    LogManager.getInstance().sendEvent(category, StringCipher
                        .decode(147, eventKey2 * 3 % eventKey2 == 0 ? "" : StringCipher.decode(52, "")));
                    recoveryFailed = true;
                    goBackHome();
                }

                @Override
                public void onPositive(String phoneNo) {
                    int eventKey = StringCipher.seed();
                    String category = StringCipher.decode(7, eventKey * 3 % eventKey == 0 ? "" : StringCipher.decode(118, ""));
                    int eventKey2 = StringCipher.seed();
                    LogManager.getInstance().sendEvent(category, StringCipher
                        .decode(5, eventKey2 * 2 % eventKey2 == 0 ? "" : StringDecoder.decode("", 29)));
                    // The progress dialog is shown before startRecovery, so it is already up when
                    // either result callback dismisses it.
                    showProgressDialog();
                    TrsManager.getInstance().startRecovery(MobileWalletSettingRecoveryActivity.this, ResultCodes.ScreenType.SETTING);
                }
            });
        } else {
            goBackHome();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onErrorNeedDeleteGetCards(String s) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For the back key this returns false without calling super, so the base class key
        // handling is skipped; all other keys fall through to super.
        switch(keyCode) {

            case KeyEvent.KEYCODE_BACK:
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccessRecovery(String s, CardInfo cardInfo) {
        // Closes the progress dialog shown on confirm before logging and showing the completion
        // dialog.
        dismissProgressDialog();
        int key = StringCipher.seed();
        logEvent(StringCipher.decode(5, key * 5 % key == 0 ? "" : StringDecoder.decode("", 56)));

        showDialog(ResultCodes.DialogType.RECOVERY_COMPLETE, new DialogCallback() {
            @Override
            public void onNeutral(String phoneNo) {

            }

            @Override
            public void onNegative(String phoneNo) {

            }

            @Override
            public void onPositive(String phoneNo) {
                // The flag is set before goBackHome so that progressBar is shown; the event is
                // sent after the activity has already started finishing.
                recoveryFailed = true;
                goBackHome();
                int eventKey = StringCipher.seed();
                String category = StringCipher.decode(4, eventKey * 3 % eventKey == 0 ? "" : StringDecoder.decode("", 13));
                int eventKey2 = StringCipher.seed();
                LogManager.getInstance().sendEvent(category, StringCipher
                    .decode(114, eventKey2 * 2 % eventKey2 == 0 ? "" : StringDecoder.decode("", 25)));
            }
        });
        int key2 = StringCipher.seed();
        // The screen report is sent as soon as the completion dialog is requested, not when the
        // user confirms it.
        LogManager.getInstance().sendScreen(StringCipher.decode(3, key2 * 2 % key2 != 0 ? StringDecoder.decode("", 27) : ""));
    }

    @Override
    public void onErrorRecovery(ResultCodes.ErrorType errorType, String s) {
        dismissProgressDialog();
        int key = StringDecoder.seed();
        logEvent(StringDecoder.decode(key * 4 % key != 0 ? StringCipher.decode(30, "") : "", 207));
        // Set before the error dialog, so a later goBackHome shows progressBar and clears the
        // flag.
        recoveryFailed = true;
        showTisErrorDialog(errorType, s);
    }
}
