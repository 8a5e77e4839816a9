/*
 * Acts as the launch screen. It reads the launching intent to record on DCardApplication whether
 * the app was opened from a push notification, which page and link to show, and the notice id. On
 * the first resume it authenticates through DAccountLoginHelper when the package named by the
 * dAM_app_package_name resource is installed, and skips that step otherwise. On success it runs
 * first-login and version-upgrade clean-up; on failure it shows one of three error dialogs.
 * goToNextScreenDependOnAgreementCondition then posts one navigation, delayed so the splash stays
 * up at least SPLASH_DISPLAY_TIME, while mHandler, mSplashSkip and mIsPushLaunch stop steps from
 * running twice.
 */
package com.ixvano.android.dcard.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.window.SplashScreen;

import androidx.activity.OnBackPressedCallback;

import cipher.StringDecoder;

import app.card.flow.ActivityNavigator;
import app.card.flow.SessionManager;

import app.storage.CredentialCache;
import app.storage.NotificationCache;
import app.storage.PaymentRepository;
import app.storage.SessionCookieStore;
import app.storage.UserInfoCache;

import app.util.ActivityUtils;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.AppPackageUtils;
import util.DAccountLoginHelper;
import util.VersionStore;

import app.prefs.UserPrefs;

import text.TextDecoder;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.notification.NotificationHelper;
import com.ixvano.android.dcard.model.notification.NotificationSettings;
import com.ixvano.android.dcard.model.statemanager.DCDAccountManager;
import com.ixvano.dcard.R;

import version.AppVersion;
import version.DataMigrator;

import support.ErrorReporter;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivity extends BaseAppCompatActivity {

    private static final String TAG = "";
    private static final String CLASS_NAME = "";

    /**
     * Request code for the privacy policy screen; onActivityResult only moves on when a result
     * carries this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Upper bound on polls in waitStartActivity. Polls run at counts 0 to 14, each after
     * WAIT_TIME_MSEC, so the wait for the previous top activity lasts at most 15 × 200 = 3000 ms
     * before navigation goes ahead anyway.
     */
    private static final int WAIT_COUNT_MAX = 15;
    private static final int WAIT_TIME_MSEC = 200;
    /**
     * Minimum time in milliseconds the splash stays on screen, measured from
     * mSplashDisplayStartTime; navigation is delayed by whatever part of it remains.
     */
    private static final long SPLASH_DISPLAY_TIME = 1500;


    /**
     * Non-null while a navigation Runnable is pending. goToNextScreenDependOnAgreementCondition
     * returns early while it is set, so only one navigation is queued at a time, and each Runnable
     * clears it after starting the next activity.
     */
    private Handler mHandler;
    /**
     * True when the current intent carried the push action; it picks DcardTopActivity over
     * MobileWalletSettingRecoveryActivity as the destination and is reset once used.
     */
    private boolean mIsPushLaunch;

    /**
     * Set once onResume has started authentication or onNewIntent has begun navigating, so later
     * resumes don't authenticate again; the id-manager dialog button resets it to false.
     */
    private boolean mSplashSkip = false;
    /**
     * Number of polls waitStartActivity has done so far; reset to 0 before each wait starts.
     */
    private int mWaitCount = 0;
    /**
     * Last error dialog built; dcAccountError checks it so a second dialog is not stacked over a
     * visible one.
     */
    private AlertDialog mErrorDialog;
    /**
     * uptimeMillis value taken when the splash started in onCreate or onNewIntent; the base for
     * the minimum-display delay.
     */
    private long mSplashDisplayStartTime = 0;

    /**
     * Back key callback generator.
     */
    private void createBackPressCallback() {
        // Enabled callback with an empty handler, so the back key is consumed and cannot leave the
        // splash while it is deciding where to go.
        final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // do nothing.
            }
        };
        // Passing this activity as LifecycleOwner ties the callback to its lifecycle: it is active
        // only while the activity is started and is removed on destroy.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset before the intent is read; only the push-action branch below sets it.
        mIsPushLaunch = false;
        // Called before super.onCreate, so it runs ahead of any base-class setup.
        ErrorReporter.install(this);
        super.onCreate(savedInstanceState);

        createBackPressCallback();

        // On Android 12 and later this registers the exit-animation listener; see suppressDisplay.
        suppressDisplay();

        // 初期化開始時間取得(スプラッシュ画面を少なくとも表示したいため、ふたつの処理のうち遅い方で次画面判断する.)
        mSplashDisplayStartTime = SystemClock.uptimeMillis();

        int eventSeed = TextDecoder.seed();
        AnalyticsTracker.getInstance().logEventName(TextDecoder.decode(21,
                eventSeed * 4 % eventSeed == 0 ? "" : StringDecoder.decode("", 115)));
        NotificationHelper helper = new NotificationHelper();
        helper.cancelDefaultNotification();

        Intent intent = getIntent();
        // A null intent skips all routing setup, leaving the application's action, url, notice id
        // and top-activity flag as they were.
        if (intent != null) {
            AnalyticsTracker.getInstance().handleIntent(intent);
            int pageSeed = TextDecoder.seed();
            // Page requested by the intent, defaulting to 0 when the extra is absent; it is only
            // kept for push launches.
            int showingPage = intent.getIntExtra(TextDecoder.decode(-89,
                    pageSeed * 5 % pageSeed == 0 ? "" : StringDecoder.decode("", 107)), 0);
            DCardApplication application = (DCardApplication) getApplication();
            String action = intent.getAction();
            int actionSeed = TextDecoder.seed();
            // When the intent's action equals the action string built here, the launch is treated
            // as coming from a push notification.
            if (TextDecoder.decode(46,
                    actionSeed * 3 % actionSeed == 0 ? "" : StringDecoder.decode("", 95)).equals(action)) {
                mIsPushLaunch = true;
                int noticeSeed = TextDecoder.seed();
                String noticeId = intent.getStringExtra(TextDecoder.decode(3,
                        noticeSeed * 3 % noticeSeed == 0 ? "" : TextDecoder.decode(2, "")));
                application.setNoticeId(noticeId);
                // The user info cache is disabled for push launches and re-enabled for every other
                // launch in the else branch.
                UserInfoCache.getInstance().setEnabled(false);
                // Push setup is only attempted when a session token is cached, and any failure
                // inside it is swallowed.
                if (CredentialCache.getInstance().hasSessionToken()) {
                    initPushLibraryIfNotBefore();
                }
                sendOpenNotificationEvent(intent);
                int linkSeed = TextDecoder.seed();
                String link = intent.getStringExtra(TextDecoder.decode(81,
                        linkSeed * 3 % linkSeed != 0 ? TextDecoder.decode(46, "") : ""));
                // A non-empty link forces page 3. Without one, only pages 1 and 2 survive and
                // anything else becomes 0: extra 5 with no link gives 0, extra 2 with no link
                // stays 2, and any page with a link gives 3.
                if (link != null && !link.isEmpty()) {
                    showingPage = 3;
                } else {
                    if (showingPage != 1
                            && showingPage != 2) {
                        showingPage = 0;
                    }
                }
                application.setAction(showingPage);
                // The link is stored even when null or empty, replacing any earlier url.
                application.seturl(link);
            }
            else {
                UserInfoCache.getInstance().setEnabled(true);
                // Non-push launches always get action 0 and do not touch the stored notice id or
                // url.
                application.setAction(0);
            }
            // Cleared here; onResume sets it back to true when it resumes without a pending init
            // start.
            application.setInitDcardTopActivity(false);
        }
        mSplashSkip = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent handling below mirrors onCreate. Unlike onCreate, this path then navigates
        // straight away instead of leaving that to onResume.
        super.onNewIntent(intent);
        mIsPushLaunch = false;

        suppressDisplay();

        // 初期化開始時間取得(スプラッシュ画面を少なくとも表示したいため、ふたつの処理のうち遅い方で次画面判断する.)
        mSplashDisplayStartTime = SystemClock.uptimeMillis();

        NotificationHelper helper = new NotificationHelper();
        helper.cancelDefaultNotification();

        // True only for a push relaunch; navigation then waits until the previous top activity
        // reports it is destroyed.
        boolean isBoot = false;
        if (intent != null) {
            AnalyticsTracker.getInstance().handleIntent(intent);
            DCardApplication application = (DCardApplication) getApplication();
            int pageSeed = TextDecoder.seed();
            int showingPage = intent.getIntExtra(TextDecoder.decode(84,
                    pageSeed * 2 % pageSeed == 0 ? "" : StringDecoder.decode("", 47)), 0);
            String action = intent.getAction();
            int actionSeed = TextDecoder.seed();
            if (TextDecoder.decode(-49,
                    actionSeed * 4 % actionSeed != 0 ? StringDecoder.decode("", 83) : "").equals(action)) {
                mIsPushLaunch = true;
                isBoot = true;
                int noticeSeed = TextDecoder.seed();
                String noticeId = intent.getStringExtra(TextDecoder.decode(1045,
                        noticeSeed * 2 % noticeSeed == 0 ? "" : TextDecoder.decode(38, "")));
                application.setNoticeId(noticeId);
                UserInfoCache.getInstance().setEnabled(false);
                if (CredentialCache.getInstance().hasSessionToken()) {
                    initPushLibraryIfNotBefore();
                }
                sendOpenNotificationEvent(intent);
                int linkSeed = TextDecoder.seed();
                String link = intent.getStringExtra(TextDecoder.decode(166,
                        linkSeed * 5 % linkSeed != 0 ? TextDecoder.decode(112, "") : ""));
                if (link != null && !link.isEmpty()) {
                    showingPage = 3;
                } else {
                    if (showingPage != 1
                            && showingPage != 2) {
                        showingPage = 0;
                    }
                }
                application.setAction(showingPage);
                application.seturl(link);
            }
            else {
                UserInfoCache.getInstance().setEnabled(true);
                application.setAction(0);
            }
            application.setInitDcardTopActivity(false);
        }

        // Set before navigating so the onResume that follows neither authenticates nor navigates a
        // second time.
        mSplashSkip = true;
        // Refreshes package information before choosing the next screen, as dcAccountSuccess also
        // does.
        AppPackageUtils.refresh(this);

        // A push relaunch while the previous top activity is not yet reported destroyed polls
        // through waitStartActivity. Any other case schedules navigation at once.
        if (isBoot && !((DCardApplication) getApplication()).getIsDcardTopActivityDestroied()) {
            mWaitCount = 0;
            waitStartActivity();
            return;
        }

        goToNextScreenDependOnAgreementCondition();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int screenSeed = TextDecoder.seed();
        // Records the screen name on every resume, before any early return.
        AnalyticsTracker.getInstance().updateScreenName(TextDecoder.decode(4,
                screenSeed * 2 % screenSeed == 0 ? "" : TextDecoder.decode(77, "")));
        DCardApplication application = (DCardApplication) getApplication();
        // With an init start pending the splash finishes at once and consumes the flag, so the
        // next launch goes through the normal path.
        if (application.getInitStart()){
            finish();
            application.setInitStart(false);
        } else {
            application.setInitDcardTopActivity(true);
            // Only the first resume after onCreate authenticates; later resumes and resumes after
            // onNewIntent return here.
            if (mSplashSkip) {
                return;
            }
            mSplashSkip = true;
            // Without the account app package installed there is nothing to authenticate against,
            // and setup continues as if it had succeeded.
            if (!AppPackageUtils.isInstalled(this, getString(R.string.dAM_app_package_name))) {
                dcAccountSuccess();
            } else {
                // Success always continues setup. An error only shows a dialog while the activity
                // is not destroyed, because the callback may arrive after it has gone.
                DAccountLoginHelper.authenticate((errorCode, success, errorMessage) -> {
                    if (success) {
                        dcAccountSuccess();
                    } else if (!isDestroyed()) {
                        dcAccountError(errorCode, errorMessage);
                    }
                });
            }
        }
    }

    /**
     * Runs after authentication succeeds or is skipped: first-login reset, then version clean-up,
     * then navigation. The reset runs only while the stored logged-in flag is false; it sets the
     * flag and clears session state and the cached payment response and detail.
     */
    private void dcAccountSuccess() {
        if (!UserPrefs.getInstance().getLoggedIn()) {
            UserPrefs.getInstance().setLoggedIn(true);
            SessionManager.getInstance().clearAllState();
            VersionStore.getInstance().setInitialized(true);

            PaymentRepository.getInstance().setCachedResponse(null);
            PaymentRepository.getInstance().setCachedDetail(null);
        }


        // A stored previous code of 0 means nothing is recorded. Session state is then cleared,
        // and the baseline from getFirstEditionVersionCode is stored and used in the checks below.
        int previousVersionCode = VersionStore.getInstance().getPreviousVersionCode();
        int currentVersionCode = AppVersion.getVersionCode(getApplicationContext());
        if (previousVersionCode == 0) {
            // There is no information we can look back.
            SessionManager.getInstance().clearAllState();
            previousVersionCode = getFirstEditionVersionCode();
            VersionStore.getInstance().setPreviousVersionCode(previousVersionCode);
        }

        // Clean up old information if necessary.
        if (previousVersionCode < currentVersionCode) {
            // Thresholds are cumulative; each runs when the previous code is below it, and
            // DataMigrator.migrate runs on every upgrade. An upgrade from 1100000 clears legacy
            // data, resets the tutorial, clears the notification cache and the saved cookies,
            // while inheritReadList returns early for it.
            if (previousVersionCode < 1160202) {
                DataMigrator.clearLegacyData();
            }
            DataMigrator.migrate();

            if (previousVersionCode < 1100202) {
                // Enforce showing tutorial for this version.
                UserPrefs.getInstance().setTutorialShown(false);
            }
            if (previousVersionCode < 2010002) {
                NotificationCache.getInstance().clear();
                // Location is only ever switched on here, never off, and only when
                // AmountFormatter.shouldEnableLocation allows it.
                if (AmountFormatter.shouldEnableLocation()) {
                    UserPrefs.getInstance().setLocationEnabled(true);
                }
            }
            UserPrefs.getInstance().clearLegacyPreferences(previousVersionCode);
            inheritReadList(previousVersionCode);
            if(previousVersionCode < 2020002){
                SessionCookieStore.getInstance().clearSavedCookies();
            }
        }
        AppPackageUtils.refresh(this);
        goToNextScreenDependOnAgreementCondition();
    }

    /**
     * At most one error dialog is shown: while the previous one is visible, new errors are
     * dropped. runOnUiThread lets the authentication callback call this from any thread.
     */
    private void dcAccountError(int errorCode, String errorMessage) {
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(SplashActivity.this);
                String message;
                // Error code 13 with no message gets the invalid-app dialog, whose button also
                // calls ActivityUtils.exitApplication. Code 13 with a message falls through to the
                // other branches.
                if (13 == errorCode && null == errorMessage) {
                    message = getString(R.string.daccount_app_invalid_dialog_message_before_start);
                    alert.setTitle(getString(R.string.daccount_app_invalid_dialog_title_before_start));
                    alert.setMessage(message);
                    alert.setPositiveButton(getString(R.string.daccount_app_invalid_dialog_button_text_before_start),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Taps that AmountFormatter.isMultipleTap reports as repeated
                                    // are ignored, so the logging and finish run once.
                                    if (AmountFormatter.isMultipleTap(SystemClock.elapsedRealtime())) {
                                        return;
                                    }
                                    int categorySeed = StringDecoder.seed();
                                    String category = StringDecoder.decode(categorySeed * 3 % categorySeed == 0
                                            ? "" : StringDecoder.decode("", 43), -30);
                                    int actionSeed = StringDecoder.seed();
                                    AnalyticsTracker.getInstance().logPageEvent(category,
                                            StringDecoder.decode(actionSeed * 2 % actionSeed == 0
                                                    ? "" : TextDecoder.decode(81, ""), 6), null);
                                    finish();
                                    ActivityUtils.exitApplication(SplashActivity.this);
                                }
                            });
                    int eventSeed = TextDecoder.seed();
                    AnalyticsTracker.getInstance().logSimpleEvent(TextDecoder.decode(315,
                            eventSeed * 4 % eventSeed == 0 ? "" : StringDecoder.decode("", 70)), message);
                } else if (AmountFormatter.isIdManagerPermissionCheckEnabled() && DCDAccountManager.isErrorByIdManagerHasNotPermission(errorCode, errorMessage)) {
                    // Chosen only when the permission check is enabled and DCDAccountManager
                    // classifies the error as a missing permission; that method fills in this
                    // builder.
                    makeDialogForIdManagerHasNotPermission(alert, errorMessage);
                } else {
                    // Generic failure dialog. A non-null error message is appended after a
                    // separator to the resource text, and the button only finishes the splash.
                    message = getString(R.string.dc_account_management_initialize_message);
                    alert.setTitle(getString(R.string.dc_account_management_initialize_title));
                    if (null == errorMessage) {
                        alert.setMessage(message);
                    } else {
                        int separatorSeed = TextDecoder.seed();
                        alert.setMessage(message
                                + TextDecoder.decode(5, separatorSeed * 2 % separatorSeed == 0
                                        ? "" : StringDecoder.decode("", 16))
                                + errorMessage
                                + "");
                    }
                    int buttonSeed = TextDecoder.seed();
                    alert.setPositiveButton(TextDecoder.decode(6,
                            buttonSeed * 2 % buttonSeed == 0 ? "" : StringDecoder.decode("", 91)),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (AmountFormatter.isMultipleTap(SystemClock.elapsedRealtime())) {
                                        return;
                                    }
                                    int categorySeed = TextDecoder.seed();
                                    String category = TextDecoder.decode(561,
                                            categorySeed * 4 % categorySeed == 0 ? "" : TextDecoder.decode(12, ""));
                                    int actionSeed = TextDecoder.seed();
                                    AnalyticsTracker.getInstance().logPageEvent(category,
                                            TextDecoder.decode(2457,
                                                    actionSeed * 5 % actionSeed == 0 ? "" : StringDecoder.decode("", 21)),
                                            null);
                                    finish();
                                }
                            });
                    int eventSeed = TextDecoder.seed();
                    AnalyticsTracker.getInstance().logSimpleEvent(TextDecoder.decode(5,
                            eventSeed * 2 % eventSeed == 0 ? "" : TextDecoder.decode(52, "")), message);
                    // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so releasing back
                    // closes the dialog and finishes the splash.
                    alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // バックキーが離されたときはダイアログを閉じて終了する
                            if ((keyCode == 4) && (event.getAction() == 1)) {
                                dialog.dismiss();
                                finish();
                                return true;
                            }
                            return false;
                        }
                    });
                }
                // Kept so later errors can see whether it is still showing; touches outside don't
                // cancel it.
                mErrorDialog = alert.create();
                mErrorDialog.setCanceledOnTouchOutside(false);
                mErrorDialog.show();
            }
        });
    }

    /**
     * Fills in the caller's builder, which the caller then creates and shows. The message is the
     * resource text, plus a separator and the error message when one is given.
     */
    private void makeDialogForIdManagerHasNotPermission(AlertDialog.Builder alert, String errorMessage) {
        alert.setTitle(getString(R.string.daccount_app_internal_error_dialog_title));
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.daccount_app_internal_error_dialog_message));
        if (null != errorMessage) {
            int separatorSeed = StringDecoder.seed();
            sb.append(StringDecoder.decode(separatorSeed * 4 % separatorSeed != 0
                    ? TextDecoder.decode(118, "") : "", 6)).append(errorMessage).append("");
        }
        String message = sb.toString();
        alert.setMessage(message);
        alert.setPositiveButton(getString(R.string.daccount_app_internal_error_dialog_button_text),
                (dialog, which) -> {
                    if (AmountFormatter.isMultipleTap(SystemClock.elapsedRealtime())) {
                        return;
                    }
                    int categorySeed = TextDecoder.seed();
                    String category = TextDecoder.decode(148,
                            categorySeed * 4 % categorySeed == 0 ? "" : StringDecoder.decode("", 87));
                    int actionSeed = TextDecoder.seed();
                    String action = TextDecoder.decode(627,
                            actionSeed * 4 % actionSeed == 0 ? "" : StringDecoder.decode("", 123));
                    int labelSeed = TextDecoder.seed();
                    AnalyticsTracker.getInstance().logPageEvent(category, action, TextDecoder.decode(6,
                            labelSeed * 5 % labelSeed != 0 ? StringDecoder.decode("", 113) : ""));
                    // Clearing mSplashSkip lets a later onResume run authentication again before
                    // control passes to ActivityNavigator.
                    mSplashSkip = false;
                    ActivityNavigator.from(SplashActivity.this).navigate();
                });
        // Releasing the back key closes the dialog and finishes the splash, as in the generic
        // dialog.
        alert.setOnKeyListener((dialog, keyCode, event) -> {
            // バックキーが離されたときはダイアログを閉じて終了する
            if ((KeyEvent.KEYCODE_BACK == keyCode) && (KeyEvent.ACTION_UP == event.getAction())) {
                dialog.dismiss();
                finish();
                return true;
            }
            return false;
        });
        int eventSeed = StringDecoder.seed();
        AnalyticsTracker.getInstance().logSimpleEvent(StringDecoder.decode(eventSeed * 5 % eventSeed == 0
                ? "" : StringDecoder.decode("", 84), 89), message);
    }

    /**
     * Baseline used when no previous version is recorded: 1000001 when the tutorial was already
     * shown and the distribution type is 1, otherwise 1000002. Both are below every threshold in
     * dcAccountSuccess, so each threshold step runs when the current code is higher, though
     * inheritReadList still returns early.
     */
    private int getFirstEditionVersionCode() {
        if (UserPrefs.getInstance().getTutorialShown()
                && AppVersion.getDistributionType(this) == 1) {
            return 1000001;
        } else {
            return 1000002;
        }
    }

    /**
     * Returns at once while a navigation is pending. The delay pads the time since
     * mSplashDisplayStartTime up to SPLASH_DISPLAY_TIME: 400 ms elapsed gives 1500 − 400 = 1100
     * ms, and 2000 ms elapsed gives 0.
     */
    private void goToNextScreenDependOnAgreementCondition() {
        if (mHandler != null){
            return;
        }
        UserPrefs prefs = UserPrefs.getInstance();
        final boolean tutorialShown = prefs.getTutorialShown();
        final boolean notificationEnabled = prefs.getNotificationEnabled();
        long adjustedDelay = SystemClock.uptimeMillis() - mSplashDisplayStartTime;
        if (adjustedDelay < SPLASH_DISPLAY_TIME) {
            adjustedDelay = SPLASH_DISPLAY_TIME - adjustedDelay;
        } else {
            adjustedDelay = 0;
        }
        // Notifications enabled with the tutorial not yet shown goes to the privacy policy for a
        // result; every other case lets the Runnable choose top, recovery or tutorial.
        if (notificationEnabled && !tutorialShown){
            mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent;
                    intent = new Intent(getApplicationContext(), ApplicationPrivacyPolicyActivity.class);
                    // Started for a result, so onActivityResult moves on when the policy screen
                    // returns RESULT_OK; the splash stays open meanwhile.
                    startActivityForResult(intent, REQUEST_CODE);
                    mHandler = null;
                }
            }, adjustedDelay);
        } else {
            mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent;
                    // With both flags set, push launches go to DcardTopActivity and clear
                    // mIsPushLaunch, and others go to MobileWalletSettingRecoveryActivity. With
                    // notifications disabled the tutorial opens whatever tutorialShown says.
                    if (notificationEnabled && tutorialShown) {
                        if (mIsPushLaunch) {
                            intent = new Intent(getApplicationContext(), DcardTopActivity.class);
                            mIsPushLaunch = false;
                        } else {
                            intent = new Intent(getApplicationContext(), MobileWalletSettingRecoveryActivity.class);
                        }
                    } else {
                        intent = new Intent(getApplicationContext(), TutorialActivity.class);
                    }
                    startActivity(intent);
                    // Cleared after starting the activity, so a later call can schedule a new
                    // navigation.
                    mHandler=null;
                }
            }, adjustedDelay);
        }
    }

    /**
     * Only upgrades from a previous code in [1120002, 1160202) copy stored cards into the
     * notification list: 1150000 copies, while 1100000 or 1160202 return without changing
     * anything.
     */
    private void inheritReadList(int previousVersionCode){
        if (previousVersionCode < 1120002 || previousVersionCode >= 1160202) {
            return;
        }
        UserPrefs prefs = UserPrefs.getInstance();
        try {
            // Each element is added as a string. A JSONException stops the copy part-way, but the
            // recent cards are still cleared below.
            JSONArray array = prefs.getCards();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    prefs.addNotification(array.get(i).toString());
                }
            }
        } catch (JSONException e) {
            //何もしない
        }
        prefs.clearRecentCards();
    }

    /**
     * PUSH通知からの起動時に、Push通知関連機能を使うための初期化を行う。
     */
    private void initPushLibraryIfNotBefore() {
        try {
            // Any exception is swallowed, so a push launch carries on even when notification setup
            // fails.
            NotificationSettings.getInstance(this).initialize(NotificationSettings.NotificationAction.DEFAULT);
        } catch (Exception e) {
            //初期化に失敗しても何もしない。
        }
    }

    /**
     * Polls every WAIT_TIME_MSEC ms until the application reports the top activity destroyed, then
     * navigates, and navigates anyway after WAIT_COUNT_MAX polls. Each poll posts a fresh Runnable
     * to the main looper, so the repeat goes through the message queue rather than the call stack.
     */
    private void waitStartActivity(){

        if (WAIT_COUNT_MAX <= mWaitCount){
            goToNextScreenDependOnAgreementCondition();
            return;
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isReady = ((DCardApplication) getApplication()).getIsDcardTopActivityDestroied();
                if (isReady) {
                    goToNextScreenDependOnAgreementCondition();
                    return;
                }

                mWaitCount++;
                waitStartActivity();

            }
        }, WAIT_TIME_MSEC);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the privacy policy request returning RESULT_OK moves on: push launches go to
        // DcardTopActivity and clear the flag, others go to the recovery screen, and both finish
        // the splash.
        if (REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            if (mIsPushLaunch) {
                startActivity(new Intent(getApplicationContext(), DcardTopActivity.class));
                finish();
                mIsPushLaunch = false;
            } else {
                startActivity(new Intent(SplashActivity.this, MobileWalletSettingRecoveryActivity.class));
                finish();
            }
        }
    }

    /**
     * Android 12以降でスプラッシュ画面の終了アニメーションリスナーを設定する。
     */
    private void suppressDisplay() {
        // The SplashScreen API exists only from API 31, Android 12.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        SplashScreen splashScreen = getSplashScreen();
        // Once a listener is set, the platform hands the SplashScreenView to it instead of
        // animating it away itself; this listener leaves the view untouched.
        splashScreen.setOnExitAnimationListener(splashScreenView -> {
            // 何もしない
        });

    }

    /**
     * 通知を開いたイベント送信
     * @param intent   プッシュ通知の情報
     */
    private void sendOpenNotificationEvent(Intent intent ) {
        // Reads the sender, inform and reference ids, the important flag and the notification time
        // from extras, with time 0 when absent. The event is sent only when UserPrefs.hasFavorite
        // accepts the blocked extra, and that entry is then removed.
        int senderSeed = TextDecoder.seed();
        String senderId = intent.getStringExtra(TextDecoder.decode(65,
                senderSeed * 5 % senderSeed != 0 ? StringDecoder.decode("", 77) : ""));
        int informSeed = TextDecoder.seed();
        String informId = intent.getStringExtra(TextDecoder.decode(123,
                informSeed * 4 % informSeed != 0 ? StringDecoder.decode("", 65) : ""));
        int referenceSeed = TextDecoder.seed();
        String referenceId = intent.getStringExtra(TextDecoder.decode(50,
                referenceSeed * 4 % referenceSeed != 0 ? StringDecoder.decode("", 113) : ""));
        int importantSeed = TextDecoder.seed();
        boolean important = intent.getBooleanExtra(TextDecoder.decode(575,
                importantSeed * 3 % importantSeed == 0 ? "" : StringDecoder.decode("", 28)), false);
        int timeSeed = TextDecoder.seed();
        long time = intent.getLongExtra(TextDecoder.decode(6,
                timeSeed * 2 % timeSeed != 0 ? TextDecoder.decode(51, "") : ""), 0L);
        // Wall-clock time rather than uptime, since it is sent next to the notification's own time
        // value.
        long openTime = System.currentTimeMillis();
        int blockedSeed = TextDecoder.seed();
        String blocked = intent.getStringExtra(TextDecoder.decode(1833,
                blockedSeed * 3 % blockedSeed != 0 ? StringDecoder.decode("", 32) : ""));
        if (UserPrefs.getInstance().hasFavorite(blocked)) {
            NotificationSettings.getInstance(this).sendOpenEvent(senderId, informId, important, referenceId, time, openTime);
            UserPrefs.getInstance().removeBlocked(blocked);
        }
    }
}
