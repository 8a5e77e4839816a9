/*
 * Screen where the user types a four-character PIN to set up a mobile wallet for the card whose
 * details arrive in the launching intent. Each edit passes through onTextChanged and then
 * afterTextChanged, which together keep the setting button disabled except when the text is
 * exactly four characters. A tap on the button hands the stored PIN to the abstract setting
 * method, and each nested subclass routes it to its own identity-verification selection
 * transition. The mIsButtonClicked flag is shared by clicks, toolbar back and system back, and it
 * is cleared in onResume. A local broadcast receiver is registered in initViews and unregistered
 * in onDestroy, and it closes the screen.
 */
package com.ixvano.android.dcard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.statemanager.DcAccountHelper;
import com.ixvano.android.dcard.model.statemanager.StatusManager;
import com.ixvano.android.dcard.view.widget.TopCardDetailsView;
import com.ixvano.dcard.R;

import app.network.request.UrlProvider;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;
import app.util.ViewUtils;
import app.dashboard.DialogFragmentFactory;
import app.dialog.BaseDialogFragment;
import seed.StringTable;
import text.StringDecoder;

/**
 * モバイルウォレット設定のtopのActivity
 */
public abstract class MobileWalletSettingActivity extends ActionBarTemplateActivity
        implements View.OnClickListener, TextWatcher {

    /** クレジットのタイプのkey */
    public static final String KEY_CREDIT_TYPE = "";
    /** クレジットのブランドのkey */
    public static final String KEY_CREDIT_BRAND = "";
    /** クレジットの番号のkey */
    public static final String KEY_CREDIT_NUMBER = "";
    /** クレジットのデザインコードのkey */
    public static final String KEY_CREDIT_DESIGN_CODE = "";
    /** クラス名 */
    private static final String CLASS_NAME = "";
    /** 入力上限値 */
    private static final int MAX_WORD_COUNT = 4;

    /**
     * Set only when the text reaches exactly four characters, and not cleared when later edits
     * shorten it; by then onTextChanged has already disabled the button, so the stale value cannot
     * be submitted from it.
     */
    private String mPinNumber = "";
    /** 最下部のレイアウト */
    private LinearLayout mMobileWalletSettingLayout;
    private InputMethodManager mInputMethodManager;
    private ScrollView mScrollView;

    private EditText mInputPinText;

    private Button mSettingButton;

    private final int[] mLocation = new int[2];

    /**
     * Lock shared by onClick, onClickNavigationBack and the back callback, so one accepted action
     * blocks the others; cleared in onResume, and in onClick when setting returns false.
     */
    private boolean mIsButtonClicked = false;

    /** 戻るボタン押下時のコールバックを登録する */
    private void createBackPressCallback() {
        // Bound to this activity's lifecycle and enabled from creation, so every system back press
        // runs this handler instead of the default finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                final long currentTime = SystemClock.elapsedRealtime();
                // A press that isDoubleTap flags is dropped before the lock is read or changed.
                if (AmountFormatter.isDoubleTap(currentTime)) {
                    return;
                }
                // Only the first accepted back press finishes; setting the lock afterwards also
                // blocks clicks until the next onResume.
                if (!mIsButtonClicked) {
                    finish();
                }
                mIsButtonClicked = true;
            }
        });
    }

    // キーボードをしまい、レイアウトにフォーカスを移す処理
    private void hiddenKeyboard() {
        // Uses the window token of the outer layout, so it works whichever view currently has
        // focus; needs initViews to have set both fields.
        mInputMethodManager.hideSoftInputFromWindow(mMobileWalletSettingLayout.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Taking focus onto the outer layout moves it off the PIN field.
        mMobileWalletSettingLayout.requestFocus();
    }

    /**
     * Any broadcast matching the filter built in initViews closes the screen; the action and
     * extras are not inspected.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // BroadcastReceiverが受信した場合に呼び出される
            finish();
        }
    };

    /** トップ画面から情報を受け取る */
    private void setCardInfo() {
        // Each of the four extras is read independently; a missing one yields null and is passed
        // on to the card view unchanged.
        final Intent intent = getIntent();
        if (intent != null) {
            int typeSeed = StringTable.getSeed();
            final String creditType = intent.getStringExtra(StringTable.lookup(153,
                    typeSeed * 2 % typeSeed == 0 ? "" : StringDecoder.decode("", 8)));
            int brandSeed = StringTable.getSeed();
            final String creditBrand = intent.getStringExtra(StringTable.lookup(779,
                    brandSeed * 5 % brandSeed != 0 ? StringTable.lookup(99, "") : ""));
            int numberSeed = StringTable.getSeed();
            final String creditNumber = intent.getStringExtra(StringTable.lookup(-9,
                    numberSeed * 5 % numberSeed == 0 ? "" : StringDecoder.decode("", 73)));
            int designSeed = StringTable.getSeed();
            final String designCode = intent.getStringExtra(StringTable.lookup(5,
                    designSeed * 5 % designSeed == 0 ? "" : StringTable.lookup(58, "")));
            //モバイルウォレット設定を実行するカード表示情報
            final TopCardDetailsView topCardDetailsView = findViewById(R.id.dcard_layout);
            // Card details are only shown when the layout contains the card view; otherwise the
            // extras are read and discarded.
            if (topCardDetailsView != null) {
                DCCardInformation cardDisplayInfo = new DCCardInformation();
                cardDisplayInfo.setCreditType(creditType);
                cardDisplayInfo.setCreditBrand(creditBrand);
                cardDisplayInfo.setCreditNumber(creditNumber);
                cardDisplayInfo.setDesignCode(designCode);
                topCardDetailsView.display(cardDisplayInfo);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String pin = editable.toString();
        // Runs after onTextChanged for the same edit, so it re-enables the button that
        // onTextChanged just reset. Trace: "123" to "1234" hides the keyboard, then enables the
        // button and stores "1234"; deleting back to "123" disables the button, and this branch is
        // skipped.
        if (pin.length() == MAX_WORD_COUNT) {
            mSettingButton.setSelected(true);
            // Raises the button by the elevation_2 dimension in pixels; the disabled state uses
            // elevation 0.
            mSettingButton.setElevation(getResources().getDimensionPixelSize(R.dimen.elevation_2));
            mSettingButton.setEnabled(true);
            mPinNumber = pin;
            if (mInputPinText != null) {
                mInputPinText.setSelected(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.mobile_wallet_setting_title);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mobile_wallet_setting;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Registered first so back handling is in place even when recreation finishes the screen
        // below.
        createBackPressCallback();

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int seed = StringTable.getSeed();
        tracker.logScreenView(StringTable.lookup(-94, seed * 3 % seed != 0 ? StringTable.lookup(89, "") : ""));

        // PinCode入力画面復元後の推移先
        if (savedInstanceState != null) {
            // A restored instance is not rebuilt; the user is sent back to DcardTopActivity, and
            // CLEAR_TOP removes the activities stacked above it.
            final Intent icon = new Intent(this, DcardTopActivity.class);
            // トップ画面に戻す
            icon.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(icon);
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The receiver listens for three actions through LocalBroadcastManager, so only broadcasts
        // sent inside this process reach it.
        IntentFilter intentFilter = new IntentFilter();
        int firstSeed = StringDecoder.getSeed();
        intentFilter.addAction(StringDecoder.decode(firstSeed * 5 % firstSeed == 0 ? "" : StringTable.lookup(5, ""), 4));
        int secondSeed = StringDecoder.getSeed();
        intentFilter.addAction(StringDecoder.decode(secondSeed * 3 % secondSeed != 0 ? StringTable.lookup(75, "") : "", 6));
        int thirdSeed = StringDecoder.getSeed();
        intentFilter.addAction(StringDecoder.decode(thirdSeed * 5 % thirdSeed != 0 ? StringDecoder.decode("", 48) : "", 2303));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);

        // Card details are bound before the remaining views are looked up.
        setCardInfo();

        mScrollView = findViewById(R.id.scroll_view);
        mMobileWalletSettingLayout = findViewById(R.id.mobile_wallet_layout);

        int serviceSeed = StringDecoder.getSeed();
        // Both hiddenKeyboard and onTextChanged use this manager, so they assume initViews has
        // already run.
        mInputMethodManager = (InputMethodManager) getSystemService(StringDecoder.decode(
                serviceSeed * 3 % serviceSeed == 0 ? "" : StringTable.lookup(39, ""), 2331));

        // The forgotten-PIN help link opens the login PIN page through onClick.
        final View loginPinView = findViewById(R.id.mobile_wallet_forget_password_help_view);
        if (loginPinView != null) {
            loginPinView.setOnClickListener(this);
        }

        // The button starts unselected, flat and disabled; only afterTextChanged at four
        // characters turns it on.
        mSettingButton = findViewById(R.id.setting_button);
        if (mSettingButton != null) {
            mSettingButton.setOnClickListener(this);
            mSettingButton.setSelected(false);
            mSettingButton.setElevation(0);
            mSettingButton.setEnabled(false);
        }

        final ImageView helpIcon = findViewById(R.id.help_icon);
        if (helpIcon != null) {
            helpIcon.setOnClickListener(this);
        }

        mInputPinText = findViewById(R.id.input_pin_area);
        if (mInputPinText != null) {
            mInputPinText.addTextChangedListener(this);
            mInputPinText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus scrolls the content back to the top.
                    if (hasFocus) {
                        mScrollView.smoothScrollTo(0, 0);
                    }
                }
            });

            // When autofill is supported, the PIN field and its children are excluded from it.
            if (AmountFormatter.isAutofillSupported()) {
                mInputPinText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }
        }

        // Any touch on the scroll view hides the keyboard; returning false leaves the event
        // unconsumed, so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hiddenKeyboard();
                return false;
            }
        });
    }

    /**
     * タッチ時にキーボードをしまう
     *
     * @param event タッチイベント
     * @return 常にfalse
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Handles touches that no child view consumed, so the keyboard hides there too.
        hiddenKeyboard();
        return false;
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    public void onClick(View view) {
        final long currentTime = SystemClock.elapsedRealtime();
        // The double-tap check runs before the lock, so a dropped tap never sets mIsButtonClicked.
        if (AmountFormatter.isDoubleTap(currentTime)) {
            return;
        }

        if (mIsButtonClicked) {
            return;
        }

        final int id = view.getId();
        if (id == R.id.setting_button) {
            // The lock is set before setting runs. A false result clears it so the user can retry,
            // and true keeps it until onResume. An empty PIN leaves it set.
            mIsButtonClicked = true;
            ViewUtils.hideKeyboard(view);
            if (!TextUtils.isEmpty(mPinNumber)) {
                if (!setting(mPinNumber)) {
                    mIsButtonClicked = false;
                }
            }
        } else if (id == R.id.mobile_wallet_forget_password_help_view) {
            // Opening the login PIN page locks the screen until it resumes. The help icon below
            // does not lock, so the modal can be opened again.
            mIsButtonClicked = true;
            UrlNavigator.openWebViewOrError(this, UrlProvider.getInstance().getLoginPinUrl());
        } else if (id == R.id.help_icon) {
            showHelpModal();
        }
    }

    @Override
    protected void onClickNavigationBack() {
        // Toolbar back follows the same once-only rule as the system back callback, but without
        // the double-tap check.
        if (!mIsButtonClicked) {
            finish();
        }
        mIsButtonClicked = true;
    }

    @Override
    protected void onDestroy() {
        // Account helper state is cleared before the superclass teardown, and the receiver is
        // unregistered after it.
        DcAccountHelper.clearState();
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlocks clicks and back each time the screen returns to the foreground, for example
        // after the next screen or web page closes.
        mIsButtonClicked = false;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int seed = StringTable.getSeed();
        tracker.trackScreen(StringTable.lookup(-52, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 4)));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit drops a selected button back to disabled and flat; afterTextChanged then
        // restores it if the text is still four characters.
        if (mSettingButton.isSelected()) {
            mSettingButton.setEnabled(false);
            mSettingButton.setSelected(false);
            mSettingButton.setElevation(0);
            if (mInputPinText != null) {
                mInputPinText.setSelected(false);
            }
        }
        // Hides the keyboard as soon as the fourth character is entered.
        if (s.length() == MAX_WORD_COUNT) {
            mInputMethodManager.hideSoftInputFromWindow(mMobileWalletSettingLayout.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /** ヘルプを出す */
    private void showHelpModal() {
        // The dialog is built by DialogFragmentFactory from one int entry in the bundle and shown
        // under a string tag.
        Bundle bundle = new Bundle();
        int keySeed = StringTable.getSeed();
        bundle.putInt(StringTable.lookup(21, keySeed * 5 % keySeed != 0 ? StringTable.lookup(79, "") : ""), 11);
        BaseDialogFragment dialog = DialogFragmentFactory.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        int tagSeed = StringTable.getSeed();
        dialog.show(fragmentManager, StringTable.lookup(4, tagSeed * 4 % tagSeed != 0 ? StringTable.lookup(86, "") : ""));
    }

    /**
     * Dcard設定
     *
     * @param pin 入力されたPIN
     * @return 遷移処理を開始した場合、true
     */
    public abstract boolean setting(String pin);


    /**
     * Dcard次世代
     * 認証選択へ遷移する。
     */
    public static class DcardNext extends MobileWalletSettingActivity {

        @Override
        protected void initViews(Bundle savedInstanceState) {
            super.initViews(savedInstanceState);

            final TextView registerDescriptionText = findViewById(R.id.register_description_text);
            registerDescriptionText.setText(R.string.mobile_wallet_input_number_register_description_new);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Clearing the field also runs the text watcher, which disables the button. Resetting
            // the flag afterwards means the field is cleared only once per request.
            if (getIsPinNumberDelete()) {
                ((EditText) findViewById(R.id.input_pin_area)).setText(null);
            }
            setIsPinNumberDelete(false);

        }

        @Override
        public boolean setting(String pin) {
            // Whatever the transition returns decides whether onClick keeps the lock.
            return transitionDcardNextIdvSelectionActivity(pin);
        }
    }

    /**
     * Dcard
     * 認証選択へ遷移する。
     */
    public static class Dcard extends MobileWalletSettingActivity {

        @Override
        protected void initViews(Bundle savedInstanceState) {
            super.initViews(savedInstanceState);

            final TextView registerDescriptionText = findViewById(R.id.register_description_text);
            registerDescriptionText.setText(R.string.mobile_wallet_input_number_register_description_current);
        }

        @Override
        protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode) {
                // On success the content and card view are hidden behind the completion modal. The
                // status is set to CREATED, and DcardTopActivity is told to show its dialog. On
                // any other result, the screen closes without setting up the wallet, and RESULT_OK
                // is still returned.
                case 10: {
                    if (resultCode == Activity.RESULT_OK) {
                        final LinearLayout screenContentLayout = findViewById(R.id.screen_content);
                        final TopCardDetailsView cardDetailsView = findViewById(R.id.dcard_layout);
                        if (screenContentLayout != null && cardDetailsView != null) {
                            screenContentLayout.setVisibility(View.INVISIBLE);
                            cardDetailsView.setVisibility(View.INVISIBLE);
                        }
                        DcardTopActivity.setNeedShowAppealDpaymentDialog(true);
                        //モバイルウォレットの設定完了を通知する
                        StatusManager.setStatus(StatusManager.Status.CREATED);
                        showFinishMobileWalletSettingModal();
                        setResult(Activity.RESULT_OK);
                    } else {
                        // モバイルウォレットの設定を行わずに画面を終了する
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    break;
                }
                case 52: {
                    // For request 52, only result code 4 shows the UrlNavigator dialog; other
                    // results are ignored.
                    if (resultCode == 4) {
                        UrlNavigator.showDialog(getSupportFragmentManager());
                    }
                    break;
                }
                default:
                    break;
            }

        }

        @Override
        public boolean setting(final String pin) {
            return transitionDcardIdvSelectionActivity(pin);
        }
    }

}
