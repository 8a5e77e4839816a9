/*
 * Shows the screen for a card whose mobile wallet ID is not set yet: a setting button, a
 * privacy-policy link and error dialogs, with two concrete subclasses for the two card states.
 * Dcard first runs an ID check, then loads card information from the API and checks its meigikbn
 * value against an intent flag. DcardNext reads card information from a cache instead. Both paths
 * end in openMobileWalletSetting, which either moves to an ID-verification selection screen or
 * starts MobileWalletSettingActivity for a result. The shared mIsButtonClicked flag blocks
 * repeated taps until onResume or a callback clears it.
 */
package com.ixvano.android.dcard.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api2.ApiCallback;
import app.api2.ApiRequestExecutor;
import app.api2.BaseApiResponse;
import codec.StringDecoder;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.statemanager.DcAccountHelper;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.android.dcard.model.statemanager.StatusManager;
import com.ixvano.dcard.R;
import app.dashboard.DialogFragmentFactory;
import app.dialog.MobileWalletErrorDialogFragment;
import app.card.flow.IdCheckListener;
import app.card.flow.IdCheckTask;
import app.card.flow.MessageActionHandler;
import app.card.flow.SessionManager;
import app.network.RequestManager;
import app.storage.CardInformationCache;
import app.storage.SessionIdHolder;
import strings.StringTable;
import app.network.request.UrlProvider;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.Logger;
import app.util.UrlNavigator;
import app.util.ViewUtils;

public abstract class MobileWalletIDNotSetActivity extends ActionBarTemplateActivity {
    protected static final String CLASS_NAME = "";
    /**
     * Request code for the wallet setting screen; onActivityResult finishes this screen only when
     * that screen returns RESULT_OK.
     */
    private static final int REQUEST_CODE_ID_NOT_SET_ACTIVITY = 1;
    /**
     * Set when an error dialog was asked for while the screen was in the background; onResume
     * shows the dialog later and clears the flag.
     */
    private boolean mIsShowDialog = false;
    /**
     * One dialog instance is reused, so an error code stored while in the background is still
     * there when onResume reads it back with getErrorCode.
     */
    private MobileWalletErrorDialogFragment mMobileWalletSettingDialog = new MobileWalletErrorDialogFragment();
    /**
     * Guard against repeated taps, shared by the setting button, the privacy link and both back
     * paths; onResume resets it to false.
     */
    protected boolean mIsButtonClicked = false;
    /**
     * Registered only on the no-session path of openMobileWalletSetting, for three actions; any
     * matching local broadcast closes this screen. onDestroy unregisters it.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Back press closes the screen only when no button action is in progress, then sets the flag
     * so later presses do nothing until onResume resets it.
     */
    private void createBackPressCallback() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A press that AmountFormatter.isDoubleTap reports for the current elapsed time is
                // ignored and leaves the flag unchanged.
                if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
                    return;
                }
                if (!mIsButtonClicked) {
                    finish();
                }
                mIsButtonClicked = true;
            }
        });
    }

    /**
     * エラーダイアログ表示処理をUIスレッドで動作させる.
     * @param errorCode エラーダイアログで表示するエラーコード
     */
    protected void dispErrorDialogOnUiThread(int errorCode) {
        // A dialog cannot be shown while in the background, so only the error code and the pending
        // flag are stored, and onResume calls this method again with the saved code.
        if (AmountFormatter.isForeground(this)) {
            mMobileWalletSettingDialog.setErrorCode(errorCode);
            // Showing is posted to the UI thread so callers on any thread can use this method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int seed = StringDecoder.seed();
                    mMobileWalletSettingDialog.show(getSupportFragmentManager(), StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(123, "") : "", 3));
                }
            });
        } else {
            mIsShowDialog = true;
            mMobileWalletSettingDialog.setErrorCode(errorCode);
        }
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.mobile_wallet_id_not_set_screen_title);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mobile_wallet_id_not_set;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        createBackPressCallback();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    /**
     * Request code 1 finishes the screen on RESULT_OK and keeps it open otherwise. Request code 10
     * with RESULT_OK hides the content, shows the finish modal and keeps the screen open; any
     * other result for 10 finishes it. All other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ID_NOT_SET_ACTIVITY:
                if (resultCode != RESULT_OK) {
                    return;
                }
                break;
            case 10:
                if (resultCode == RESULT_OK) {
                    LinearLayout screenContent = findViewById(R.id.screen_content);
                    if (screenContent != null) {
                        // INVISIBLE hides the content but keeps its layout space while the finish
                        // modal is shown.
                        screenContent.setVisibility(View.INVISIBLE);
                    }
                    DcardTopActivity.setNeedShowAppealDpaymentDialog(true);
                    // The status is set to CREATED before the modal appears, and the top screen is
                    // told to show its dialog next time.
                    StatusManager.setStatus(StatusManager.Status.CREATED);
                    showFinishMobileWalletSettingModal();
                    return;
                }
                break;
            default:
                return;
        }

        finish();
    }

    /**
     * Same guard as the hardware back press, but without the double-tap check.
     */
    @Override
    protected void onClickNavigationBack() {
        if(!mIsButtonClicked)
        {
            finish();
        }
        mIsButtonClicked = true;
    }

    /**
     * Called from the setting button only when mIsButtonClicked was false, and the flag is set
     * first, so each tap cycle calls it at most once.
     */
    protected abstract void onClickSetting();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogFragmentFactory.clearDialogs();

        int seed = StringDecoder.seed();
        AnalyticsTracker.getInstance().logScreenView(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(107, ""), -71));

        // After the activity is re-created, it restarts from the top screen and finishes itself.
        // The listener setup below still runs on this finishing instance.
        if( savedInstanceState!=null ){
            // 再生成された場合はトップ画面からやり直す
            Intent intent = new Intent(this, DcardTopActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        Button settingButton = this.findViewById(R.id.setting_button_not_set);
        if (settingButton != null) {
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.handleClick(v);
                    // Only the first tap goes through until the flag is cleared by onResume, an
                    // ID-check callback or the result of openMobileWalletSetting.
                    if(!mIsButtonClicked) {
                        mIsButtonClicked = true;
                        onClickSetting();
                    }
                }
            });
        }

        View mobileWalletPrivacyPolicyView = this.findViewById(R.id.mobile_wallet_privacy_policy_view);
        if (mobileWalletPrivacyPolicyView != null) {
            mobileWalletPrivacyPolicyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before the browser opens and is cleared in onResume when the
                    // user comes back.
                    if(mIsButtonClicked) {
                        return;
                    }
                    mIsButtonClicked = true;

                    UrlNavigator.openUrl(MobileWalletIDNotSetActivity.this, UrlProvider.getInstance().getIdAppTermsUrl());
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration in openMobileWalletSetting.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to the screen turns the buttons back on after any earlier tap.
        mIsButtonClicked = false;
        int seed = StringTable.seed();
        AnalyticsTracker.getInstance().updateScreenName(StringTable.decode(100, seed * 4 % seed != 0 ? StringDecoder.decode("", 64) : ""));

        // 他アクティビティでエラーダイアログの表示をUI処理に登録した場合に利用する
        if (mIsShowDialog) {
            dispErrorDialogOnUiThread(mMobileWalletSettingDialog.getErrorCode());
            mIsShowDialog = false;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * With a session ID, the state chooses which ID-verification screen to open, and the returned
     * boolean becomes mIsButtonClicked, so true keeps taps blocked. Without one, cardInfomation
     * must be non-null, because its fields are read.
     */
    protected void openMobileWalletSetting(DCCardInformation cardInfomation) {
        String sessionId = SessionIdHolder.getInstance().getSessionId();

        if (sessionId != null) {
            if(StateManager.getState() == StateManager.State.DCARD_NEXT){
                mIsButtonClicked = transitionDcardNextIdvSelectionActivity(sessionId);
            }
            else{
                mIsButtonClicked = transitionDcardIdvSelectionActivity(sessionId);
            }
        } else {
            String cardNumber = cardInfomation.getCreditNumber();
            String cardType = cardInfomation.getCreditType();
            String brandName = cardInfomation.getCreditBrand();
            String cardDesignCode = cardInfomation.getDesignCode();
            // ブロードキャストレシーバーで受け取るアクションをフィルタに設定して登録する
            IntentFilter filter = new IntentFilter();
            int seed = StringDecoder.seed();
            filter.addAction(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 103) : "", 6));
            seed = StringDecoder.seed();
            filter.addAction(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(116, "") : "", 11));
            seed = StringDecoder.seed();
            filter.addAction(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 81), 1323));
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

            Intent walletSettingIntent = null;
            // The state decides which MobileWalletSettingActivity subclass gets the card number,
            // type, brand and design code as extras.
            if (StateManager.getState() == StateManager.State.DCARD_NEXT) {
                walletSettingIntent = new Intent(this, MobileWalletSettingActivity.DcardNext.class);
            } else {
                walletSettingIntent = new Intent(this, MobileWalletSettingActivity.Dcard.class);
            }
            seed = StringDecoder.seed();
            walletSettingIntent.putExtra(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 75) : "", 5), cardNumber);
            seed = StringDecoder.seed();
            walletSettingIntent.putExtra(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 99), 4), cardType);
            seed = StringDecoder.seed();
            walletSettingIntent.putExtra(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(32, "") : "", 23), brandName);
            seed = StringDecoder.seed();
            walletSettingIntent.putExtra(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(88, ""), 14), cardDesignCode);
            // The result comes back to onActivityResult under REQUEST_CODE_ID_NOT_SET_ACTIVITY.
            startActivityForResult(walletSettingIntent, REQUEST_CODE_ID_NOT_SET_ACTIVITY);
        }
    }

    /**
     * Runs an ID check before loading card information from the API. It also handles the dialog
     * actions that change settings or launch external apps.
     */
    public static class Dcard extends MobileWalletIDNotSetActivity implements IdCheckListener, MobileWalletErrorDialogFragment.WalletActionListener {

        /**
         * Kept so onDestroy can cancel a card-information request that is still running.
         */
        private RequestManager.RequestTask task;

        @Override
        protected void initViews(Bundle savedInstanceState) {
            super.initViews(savedInstanceState);
            View mobileWalletPrivacyPolicyView = this.findViewById(R.id.mobile_wallet_privacy_policy_view);
            // The privacy link is shown for this subclass only, so the listener set in onCreate
            // matters only here.
            mobileWalletPrivacyPolicyView.setVisibility(View.VISIBLE);
            Button settingButton = findViewById(R.id.setting_button_not_set);
            settingButton.setText(getString(R.string.mobile_wallet_id_not_set_setting_button_text_current));
        }

        @Override
        public void onChangeSetting() {
            loadCardInformation();
        }

        @Override
        protected void onClickSetting() {
            // The result arrives in onCompleteIdCheck or onIdCheckError.
            new IdCheckTask(null, this, this).start();
        }

        @Override
        public void onCompleteIdCheck() {
            // Clears the guard so the buttons work again after the check.
            mIsButtonClicked = false;
            Intent intent = getIntent();
            int seed = StringDecoder.seed();
            Boolean flagExtra = intent.getBooleanExtra(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 4), 589), false);
            // When the boolean intent extra is true, error 600 is shown and card information is
            // not loaded.
            if (flagExtra) {
                dispErrorDialogOnUiThread(600);
            } else {
                loadCardInformation();
            }
        }

        @Override
        protected void onDestroy() {
            // Releases the account helper and cancels any request still running, before the base
            // class unregisters the receiver.
            DcAccountHelper.release();
            if( task != null && !task.isCancelled() )
            {
                task.cancel(true);
            }
            super.onDestroy();
        }

        /**
         * A null response restarts the app and finishes. A response without data only finishes.
         * meigikbn must parse to 1 or 2, and it must match the intent flag: 1 needs the flag true
         * and 2 needs it false. For example, "1" with the flag true goes on to
         * openMobileWalletSetting, but "1" with the flag false, "3", or "x" shows error 402.
         */
        private void handleCardInformation(BaseApiResponse response) {
            if (response == null) {
                SessionManager.getInstance().restartApp();
                finish();
            } else {
                if (response.getData() == null) {
                    finish();
                    return;
                }
                DCCardInformation cardInfo = (DCCardInformation) response.getData();
                String meigikbn = cardInfo.getMeigikbn();
                try{
                    int meigikbn_int = Integer.parseInt(meigikbn);
                    if(meigikbn_int >=3 || meigikbn_int<1){
                        dispErrorDialogOnUiThread(402);
                        return;
                    }
                    Intent intent = getIntent();
                    int seed = StringTable.seed();
                    Boolean flagExtra = intent.getBooleanExtra(StringTable.decode(184, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 119)), false);
                    if((meigikbn_int==1 && !flagExtra) || (meigikbn_int==2 && flagExtra)){
                        dispErrorDialogOnUiThread(402);
                        return;
                    }
                }catch (NumberFormatException e) {
                    dispErrorDialogOnUiThread(402);
                    int seed = StringTable.seed();
                    String tag = StringTable.decode(59, seed * 5 % seed == 0 ? "" : StringTable.decode(70, ""));
                    seed = StringTable.seed();
                    Logger.errorWithCause(tag, StringTable.decode(68, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 104)), e);
                    seed = StringTable.seed();
                    String debugTag = StringTable.decode(315, seed * 3 % seed != 0 ? StringDecoder.decode("", 71) : "");
                    seed = StringTable.seed();
                    Logger.debug(debugTag, StringTable.decode(1189, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 124)));
                    return;
                }
                openMobileWalletSetting(cardInfo);
            }
        }

        /**
         * The progress dialog shown here is dismissed in the first callback. The response then
         * goes through MessageActionHandler.checkResponse, whose callback passes it on to
         * handleCardInformation.
         */
        private void loadCardInformation() {
            createProgressDialog();
            task = ApiRequestExecutor.getInstance().requestCardInformation(new ApiCallback() {
                @Override
                public void onResult(Object value) {
                    handleResponse((BaseApiResponse) value);
                }

                public void handleResponse(BaseApiResponse response){
                    dismissProgressDialog();

                    MessageActionHandler.checkResponse(Dcard.this, response, new ApiCallback() {
                        @Override
                        public void onResult(Object value) {
                            handleResponse((BaseApiResponse) value);
                        }

                        public void handleResponse(BaseApiResponse response){
                            handleCardInformation(response);
                        }
                    });
                }
            });
        }
        @Override
        public void onIdCheckError(int errorCode) {
            // Clears the guard so the user can tap the setting button again after the error
            // dialog.
            mIsButtonClicked = false;
            dispErrorDialogOnUiThread(errorCode);
        }

        @Override
        public void onLaunchDAM() {
            final DcAccountHelper.VersionCheckCallback callback = new DcAccountHelper.VersionCheckCallback(){
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onVersionResult(boolean result, boolean useDamUrl)
                {
                    if (result)
                    {
                        final String url;
                        final Intent intent;

                        Context context = getApplicationContext();
                        if(useDamUrl)  {
                            url = DcAccountHelper.getDamUrl(context);
                            int seed = StringDecoder.seed();
                            intent = new Intent(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(4, ""), 231), Uri.parse(url));
                        } else {
                            url = DcAccountHelper.getDefaultUrl(context);
                            int seed = StringDecoder.seed();
                            intent = new Intent(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 24), 5), Uri.parse(url));
                        }

                        startActivity(intent);
                        AnalyticsTracker.getInstance().logScreenView(url);
                    } else{
                        MobileWalletErrorDialogFragment dialogFragment = new MobileWalletErrorDialogFragment();
                        dialogFragment.setErrorCode(516);
                        dialogFragment.show(getSupportFragmentManager(), null);
                    }
                }
            };
            DcAccountHelper.checkVersion(this, callback);
        }

        @Override
        public void onLaunchGooglePlay() {
            if (AmountFormatter.canLaunchExternalApp()) {
                try {
                    String url = getString(R.string.mvno_idapp_google_play);
                    int seed = StringDecoder.seed();
                    Intent launchExternalBrowser = new Intent(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(31, "") : "", 56), Uri.parse(url));
                    startActivityThrowException(launchExternalBrowser);
                    return;
                } catch (ActivityNotFoundException ex) {
                    // これ以降の処理でエラーダイアログが表示される
                }
            }
            final MobileWalletErrorDialogFragment errorDialogFragment = new MobileWalletErrorDialogFragment();
            errorDialogFragment.setErrorCode(517);
            errorDialogFragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Skips the ID check and hides the privacy link; the setting button goes straight to
     * openMobileWalletSetting with cached card information.
     */
    public static class DcardNext extends MobileWalletIDNotSetActivity {
        @Override
        protected void initViews(Bundle savedInstanceState) {
            super.initViews(savedInstanceState);
            View mobileWalletPrivacyPolicyView = this.findViewById(R.id.mobile_wallet_privacy_policy_view);
            mobileWalletPrivacyPolicyView.setVisibility(View.GONE);
            Button settingButton = findViewById(R.id.setting_button_not_set);
            settingButton.setText(getString(R.string.mobile_wallet_id_not_set_setting_button_text_new));
        }

        @Override
        protected void onClickSetting() {
            // The cached card information must be present whenever no session ID exists, because
            // openMobileWalletSetting reads its fields on that path.
            CardInformationCache cardInfoCache = CardInformationCache.getInstance();
            DCCardInformation cardInfo = cardInfoCache.getCardInformation();
            openMobileWalletSetting(cardInfo);
        }
    }

}
