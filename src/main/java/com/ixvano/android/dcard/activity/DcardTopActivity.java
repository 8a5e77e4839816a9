/*
 * Runs the app's main tabbed screen: it swaps tab fragments into one container, builds a side
 * drawer whose rows depend on login state and chip support, and handles login outcomes that arrive
 * either as local broadcasts or as activity results, both of which go through handleLoginResult.
 * Launch parameters (mode, URL, notice id) are copied from the application object in
 * onCreateExecution and used once by startActivityFromPushNotifications, which then resets them.
 * The mobile wallet setting flow chains StateCheckTask, IdCheckTask, FelicaCheckTask and
 * TokenSdkClient callbacks, raising one shared progress dialog and branching into dialogs or
 * follow-up screens. Dialogs and activity starts requested while the screen is not resumed are
 * held in fields and replayed from onResumeExecution.
 */
package com.ixvano.android.dcard.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.common.GoogleApiAvailability;
import androidx.viewpager2.widget.ViewPager2;

import com.pelsaria.mfc.AppInfo;
import com.pelsaria.mfc.FelicaEventListener;
import com.ixvano.android.dcard.DCardApplication;
import app.dashboard.WebViewFragment;
import app.card.flow.Refreshable;
import app.network.request.UrlProvider;
import app.util.UrlNavigator;
import com.ixvano.android.dcard.c.f.IdSettingDialogs;
import com.ixvano.android.dcard.c.g.NewCardMemberIdHash;
import com.ixvano.android.dcard.c.g.LoginReturnPoint;
import com.ixvano.android.dcard.c.g.NewCardPaymentHash;
import com.ixvano.android.dcard.c.g.IdSettingRun;
import com.ixvano.android.dcard.c.g.CurrentCardMemberId;
import app.card.flow.StateCheckTask;
import app.card.flow.CheckResultListener;
import app.card.flow.IdCheckTask;
import app.card.flow.IdCheckListener;
import app.card.flow.FelicaCheckTask;
import app.card.flow.FelicaCheckListener;
import com.ixvano.android.dcard.controller.AuthAnswerChecker;
import com.ixvano.android.dcard.controller.PaymentAppLauncher;
import com.ixvano.android.dcard.controller.IdSettingDialogActions;
import com.ixvano.android.dcard.controller.MainTabBar;
import com.ixvano.android.dcard.controller.AuthCheckListener;
import com.ixvano.android.dcard.controller.CampaignEntryHolder;
import com.ixvano.android.dcard.controller.BannerRotationHolder;
import com.ixvano.android.dcard.controller.HomeRefreshTimer;
import com.ixvano.android.dcard.controller.r0.TokenSdkClient;
import com.ixvano.android.dcard.d.MainScreenTracker;
import com.ixvano.android.dcard.d.PendingScreenStart;
import com.ixvano.android.dcard.d.RecommendedNoticeReadState;
import com.ixvano.android.dcard.d.ReopenPageCheck;
import com.ixvano.android.dcard.d.PlayServicesState;
import com.ixvano.android.dcard.e.b.MobileWalletErrorDialog;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apiobjects.LoginAuthInfo;
import com.ixvano.android.dcard.model.http.apismanager.ApiTaskCallback;
import com.ixvano.android.dcard.model.statemanager.DCDAccountManager;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;
import com.dorvero.trsdk.CardInfo;
import com.dorvero.trsdk.ErrorData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;

/**
 * Implements the listener interfaces of the check tasks, the FeliCa layer, the token SDK card-list
 * request, the tab bar, the wallet error dialog and the notice read-state store, so each of those
 * components reports straight back into methods of this activity instead of through a separate
 * callback object.
 */
public class DcardTopActivity extends BaseTopActivity implements
        com.ixvano.android.dcard.b.HomeFragment.PaymentAmountListener,
        CheckResultListener,
        FelicaEventListener,
        IdCheckListener,
        FelicaCheckListener,
        MobileWalletErrorDialog.ShowListener,
        MainTabBar.TabClickListener,
        MobileWalletErrorDialog.NextStepListener,
        TokenSdkClient.CardListListener,
        RecommendedNoticeReadState.ReadListListener {

    private static final String CLASS_NAME = "";
    /**
     * Start modes for showPinAuthLogin; each one decides which extra, if any, is added to the
     * LoginTopActivity intent besides the current tab, and the NORMAL mode adds nothing more.
     */
    private static final int PIN_LOGIN_START_MODE_NORMAL = 0;
    private static final int PIN_LOGIN_START_MODE_WEBVIEW2_URL = 1;
    private static final int PIN_LOGIN_START_MODE_BROWSER_URL = 2;
    private static final int PIN_LOGIN_START_MODE_CAMPAIGN_URL = 3;
    private static final int PIN_LOGIN_START_MODE_NOTIFICATION_USE = 4;
    private static final long TIME_24H = 24L * 60 * 60 * 1000;
    private static final String CURRENT_NATIVE_TAB_KEY = "";
    private static final String IS_START_UP_KEY = "";
    /**
     * Drawer item ids: updateDrawerMenuItem passes them into each MenuItem and the drawer click
     * handler switches on the id reported for the tapped row, so a new entry needs a constant
     * here, an item built there and a case in that switch.
     */
    private static final int MENU_WALLET = 0;
    private static final int MENU_SETTING = 1;
    private static final int MENU_AGREEMENT = 2;
    private static final int MENU_HELP = 3;
    private static final int MENU_DCARDSITE = 4;
    private static final int MENU_DPOINTSITE = 5;
    private static final int MENU_LOGOUT = 6;
    private static final int MENU_LOGIN = 7;
    private static final int MENU_DPAYMENTSITE = 8;
    private static final int MENU_CARD_SECURITY = 10;
    private static final int MENU_DOCOMO_SERVICE = 11;
    private static final int MENU_LEARNCREDIT = 12;
    private static final int MENU_LOG_REPORT = 13;
    private static final int MENU_DCARD_POINT_MALL = 14;
    /**
     * Id given to divider rows; the click switch has no case for it, so tapping a divider reaches
     * default and does nothing.
     */
    public static final int MENU_LINE = 100;
    /**
     * Caps the badge text in showUnreadNoticeIdNumber: a total of 150 unread items is shown as 99,
     * while a total of 42 is shown as 42.
     */
    private static final int SHOW_MAX_UNREAD_NUMBER = 99;
    /**
     * Smallest unread total that makes the badge visible; with a total of 0 the badge and its
     * number are set to INVISIBLE rather than GONE, so the tab bar layout keeps its space.
     */
    private static final int NEED_SHOW_UNREAD_ICON = 1;
    private static final String LAST_FRAGMENT = "";
    private static final String CURRENT_TAB_KEY = "";
    private static final String TAG_LOGOUT_MSG = "";
    public static final String PARAM_TYPE = "";
    public static final int TYPE_VALUE_NOT_CONFIRM = 1;
    public static final int TYPE_VALUE_CONFIRM = 2;
    public static final String REQUEST_LOGIN = "";
    private static final String LOGIN_PIN_START = "";
    private static final String TAG = "";
    public static final String LOGIN_SUCCESS = "";
    public static final String LOGIN_FAILED = "";
    public static final String LOGOUT_SUCCESS = "";
    public static final String FINISH_APP = "";
    public static final String REQUEST_PIN_LOGIN = "";
    public static final String REQUEST_PIN_AUTO_LOGIN = "";
    private static final String PARAM_CREDIT_HASH = "";
    public static final String REQUEST_SHOW_CAMPAIGN_LIST = "";
    /**
     * Request code handed to GoogleApiAvailability.getErrorDialog in
     * showGooglePlayServiceErrorDialog; onActivityResult has no case for it, so its result falls
     * to the default branch.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static final String KEYSTORE_LOCK_SETTING_ERROR = "";
    /**
     * Request codes matched in onActivityResult; showPinAuthLogin and several login paths start
     * LoginTopActivity with REQUEST_LOGIN_TOP_ACTIVITY, and a RESULT_OK answer to it goes through
     * handleLoginResult.
     */
    public static final int REQUEST_LOGIN_TOP_ACTIVITY = 1992;
    public static final int REQUEST_DACCOUNT_LOGIN_ACTIVITY = 1993;
    public static final int REQUEST_REGISTER_ACCOUNT_ACTIVITY = 1994;
    public static final int RESULT_REGISTER_ACCOUNT = 1997;
    public static final int REQUEST_LOGIN_PIN_FROM_GET_PAYMENT_INFO = 1998;
    public static final int REQUEST_MYNUMBER_POINT_APP = 3001;
    /**
     * Request code for the privacy policy screen started from onCompletedUserPolicy; a
     * RESULT_CANCELED answer to it finishes this activity.
     */
    private static final int REQUEST_USER_POLICY = 3002;
    /**
     * Static, so one value is shared by every instance and survives recreation of the activity; it
     * starts at 4 and onFinishApp puts it back to 4.
     */
    private static int mBottomSheetState = 4;
    /**
     * Static flag set through setUpdateHomeFlag, for example by switchCampaignTab when the
     * campaign URL is invalid; handleLoginResult reads it after a campaign login to decide whether
     * the home screen is refreshed as well.
     */
    private static boolean mIsUpdateHomeFlag;
    /**
     * Static request to show the payment appeal dialog; onResumeExecution clears it before showing
     * the dialog, so each request produces the dialog once.
     */
    private static boolean sIsNeedShowAppealDpaymentDialog;
    /**
     * A single error dialog object reused for every error; when it cannot be shown yet,
     * dispErrorDialogOnUiThread stores the code, title and detail in it and onResumeExecution
     * reads them back to show it later.
     */
    private final MobileWalletErrorDialog mMobileWalletSettingDialog = new MobileWalletErrorDialog();
    private LinearLayout mMainLayout;
    /**
     * Shared progress dialog created once in onCreateExecution; the check tasks receive it,
     * setMobileWalletProgress only ever raises its ratio, and dismissProgress closes it only when
     * its window exists.
     */
    private com.ixvano.android.dcard.b.WalletSettingProgressDialog mDCProgressDialog;
    private MainTabBar mTabbarController;
    private ImageView mDpointcardIcon;
    private ImageView mDpaymentIcon;
    private ImageView mDmpsIcon;
    private TextView mTitleText;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * Launch parameters copied from the application object in onCreateExecution;
     * startActivityFromPushNotifications and showPinAuthLogin set mLaunchMode back to 0 and
     * mNoticeId to empty, so each launch request is acted on once.
     */
    private int mLaunchMode;
    private String mUrl;
    private String mNoticeId;
    /**
     * Created by getDcardInformation to carry the credit number used for comparing card info;
     * onDestroy calls its cancel, which only clears that number.
     */
    private DownloadDcardInformationTask mDownloadDcardInformationTask;
    // AutoLoginTask用
    private com.ixvano.android.dcard.c.i.e.a.CancellableApiRequest mLoginTask;
    // DcardInfo用
    private com.ixvano.android.dcard.c.i.e.a.CancellableApiRequest mDcardInfoTask;
    // cardChange用
    private com.ixvano.android.dcard.c.i.e.a.CancellableApiRequest mCardChangeApiTask;
    // WebViewGidHash用
    private com.ixvano.android.dcard.c.i.e.a.CancellableApiRequest mWebViewGidHashTask;
    // WebViewDcardInfo用
    private com.ixvano.android.dcard.c.i.e.a.CancellableApiRequest mWebViewDcardInfoTask;
    /**
     * Set when an error dialog could not be shown; onResumeExecution replays the stored error from
     * mMobileWalletSettingDialog and clears this flag.
     */
    private boolean mIsShowDialog = false;
    /**
     * ID-setting dialog held by showIdSettingDialog while the activity is not resumed; only the
     * latest one is kept, since each hold overwrites this field.
     */
    private IdSettingDialogs.DialogSpec mPendingDialog = null;
    /**
     * Restored from the saved state, saved again in onSaveInstanceState and exposed through
     * isStartUp; switchHomeTab sets it false whenever the logged-out fragment is chosen.
     */
    private boolean mIsStartUp = true;
    /**
     * Cached FeliCa availability that the no-argument updateDrawerMenuItem uses to decide whether
     * the wallet row is listed; set only through setFeliCaEnable.
     */
    private boolean mIsFeliCaEnable = false;
    private long mLastClickedTime = 0; // ドロワーメニュー連打防止用


    // Fragment
    private WebViewFragment mWebViewTwoFragment;

    // ## d→DcardNext利用変数
    private StateCheckTask mDCIDPrepareController = null;
    /**
     * Check tasks kept so onDestroy can cancel them; each new start replaces the field, so only
     * the latest task of each kind is reachable for cancelling.
     */
    private IdCheckTask mDCIDCheckController = null;
    private FelicaCheckTask mDCIDFelicaCheckController = null;
    /**
     * True between onResumeExecution and onPauseExecution; showIdSettingDialog and
     * startActivityForeground act at once only while it is true and otherwise hold their work for
     * the next resume.
     */
    private boolean mIsResumed = false;
    /**
     * Activity start held by startActivityForeground while not resumed; onResumeExecution starts
     * it and clears the field, so it runs once.
     */
    private PendingScreenStart mDCIntentUtils = null;

    /**
     * True from preExecuteAppVersionUpCheck until the version check completes or its dialog is
     * answered; other code reads it through isSkipPaymentRequestForVersionUp.
     */
    private boolean mIsSkipPaymentRequestForVersionUp;
    /**
     * Set when the card information check reports -2; while true,
     * startActivityFromPushNotifications does not send notification launches through the PIN login
     * and routes them directly instead.
     */
    private boolean mIsSkipPinLoginFromFpanChanged = false;
    /**
     * Every local broadcast this receiver is registered for ends up in handleLoginResult, the same
     * method that handles successful login activity results.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleLoginResult(intent);
        }
    };
    /**
     * Back-key guard for the finish dialog: createAppFinishDialog resets it to false, the first
     * back-key release only arms it, and the next release dismisses the dialog.
     */
    private boolean mAppFinishDialogBackKeyEnable;
    private boolean mIsDisplayingAppealDpaymentDialog = false;
    /**
     * True only when the application flagged this creation as initial, the user is logged in, the
     * service-down flag is off and launch mode is not 3; isEnableUpdatePaymentInfo uses and clears
     * it, and showPinAuthLogin clears it for campaign and notification modes.
     */
    private boolean mIsInitDcardTopActivity;
    /**
     * Prevents a second privacy policy screen from being started while one is open; cleared when
     * that screen returns to onActivityResult.
     */
    private boolean mIsUserPolicyRequesting = false;
    /**
     * Notices fragment kept by switchNotificationTab so a notice-list broadcast can reload it when
     * it is the fragment in the container.
     */
    private com.ixvano.android.dcard.b.NoticesTabFragment mNoticeFragment = null;
    /**
     * True when the wallet setting flow was started as a modal transition; while set, error
     * dialogs and activity starts also log a screen transition.
     */
    private  boolean mIsModalTransltion = false;
    /**
     * Set through setModalIsShowing; while true, loginFinish opens the restored URL with openUrl
     * instead of adding the web view fragment.
     */
    private boolean mIsModalShowing = false;

    /**
     * Tracks the interval between onStart and onStop for isStarted().
     */
    private boolean mIsStarted = false;
    /**
     * One-shot guards for the delete-and-retry paths of the ID setting flow: each is set after the
     * first successful registration, so the same failure seen again shows an error dialog instead
     * of another retry, which keeps the card-list requests from looping.
     */
    private boolean mIsIdSettingDcardNextDeleteCompleted = false;
    private boolean mIsIdSettingDcardDeleteCompleted = false;
    /**
     * Set when the drawer header could not show the account name; the menu button calls
     * displayDaccountMask again before opening the drawer while it is true.
     */
    private boolean mIsFailedDisplayDaccountMask = false;

    /**
     * Marks the application object as having a live top activity before anything else runs, and
     * registers the broadcast receiver before the screen is built, so broadcasts sent during setup
     * still reach handleLoginResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((DCardApplication) getApplication()).setIsDcardTopActivityDestroied(false);
        super.onCreate(savedInstanceState);
        registerBroadcastReceiver();
        com.ixvano.android.dcard.d.WebCookieFlusher.flush();

        // On a fresh start with auto login turned off, any previous login is dropped first, so
        // everything built below sees the logged-out state.
        if (com.ixvano.android.dcard.d.FreshStartFlag.isFreshStart(this) && com.ixvano.android.dcard.d.MainScreenHelpers.isAutoLoginDisabled(this)) {
            com.ixvano.android.dcard.controller.AppLoginState.getInstance().logout();
        }

        onCreateExecution(savedInstanceState);
    }

    /**
     * DcardTopActivity 画面生成処理実行部分
     */
    private void onCreateExecution(Bundle savedInstanceState) {
        SslCertErrorActivity.initDisplayed(); // SSLエラーダイアログ初期化
        // Hands this activity to the controller singletons that call back into it; onDestroy
        // detaches each of them again, so a holder added here needs a matching clear there.
        RecommendedNoticeReadState.getInstance().addListener(this);
        CampaignEntryHolder.getInstance().setActivity(this);
        AuthAnswerChecker.getInstance().setActivity(this);
        PaymentAppLauncher.getInstance().setActivity(this);
        BannerRotationHolder.getInstance().setActivity(this);
        com.ixvano.android.dcard.controller.ReviewPromptHolder.getInstance().setActivity(this);
        com.ixvano.android.dcard.controller.t.b.CouponRefreshHolder.getInstance().setActivity(this);
        com.ixvano.android.dcard.controller.t.b.StageRefreshHolder.getInstance().setActivity(this);

        DCardApplication application = (DCardApplication)this.getApplication();
        // The launch action, URL and notice id are read from the application and then reset there,
        // so a later recreation of this activity does not replay the same launch.
        mLaunchMode = application.getAction();
        mUrl = application.getUrl();
        mNoticeId = application.getNoticeId();

        application.setAction(0);
        application.seturl(" ");
        application.setNoticeId("");
        mIsInitDcardTopActivity = false; //デフォルト初期化false
        // The initial-launch flag is honoured only when the service is up, the user is logged in
        // and launch mode is not 3; the application's own flag is cleared right after, so only the
        // first creation after it was set can see true.
        if (!app.prefs.UserPrefs.getInstance().getServiceDown() &&
                isLoginStatus() &&
                mLaunchMode != 3 &&
                application.getinitDcardTopActivity()) {
            mIsInitDcardTopActivity = true;
        }

        application.setInitDcardTopActivity(false);
        // Views are looked up after setContentView; the tab bar controller is created here because
        // both the state restore and switchHomeTab below depend on it.
        this.setContentView(R.layout.dcard_top);
        mMainLayout = findViewById(R.id.main_layout);
        mTabbarController = new MainTabBar(this);
        mTitleText = findViewById(R.id.title);

        mDpointcardIcon = findViewById(R.id.dpoint_card_icon);
        // Click handlers are attached only when the icon exists in the inflated layout.
        if (mDpointcardIcon != null) {
            launchDpointcardScreen();
        }
        mDpaymentIcon = findViewById(R.id.dpayment_icon);
        if (mDpaymentIcon != null) {
            launchDpaymentApp();
        }
        mDmpsIcon = findViewById(R.id.dmps_icon);
        if (mDmpsIcon != null) {
            launchDmpsScreen();
        }
        // Attaches the settings icon's handler when that view exists.
        setupRevoSettingButton();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The drawer is set up before the first tab switch, and initDrawer also builds the menu
        // list for the current login state.
        initDrawer();
        // Clears the stored payment inquiry update time, but only for a logged-in user while the
        // service-down flag is off.
        payUpdateTimeDelete();

        // saveInstanceStateが指定されていたら状態復元
        if (savedInstanceState != null &&
                savedInstanceState.containsKey(h_2.a(74, ""))) {

            // 保存されていたタブを復元
            MainTabBar.Tab defaultTab = MainTabBar.Tab.b;
            // Values that are missing or are not Tab instances fall back to Tab.b, so an
            // unexpected bundle still yields a tab to restore.
            Serializable savedCurrentTab = savedInstanceState.getSerializable(h_2.a(56, ""));
            MainTabBar.Tab currentTab = savedCurrentTab instanceof MainTabBar.Tab ? (MainTabBar.Tab) savedCurrentTab : defaultTab;
            Serializable savedLastFragment = savedInstanceState.getSerializable(h_2.a(4, ""));
            MainTabBar.Tab lastFragment = savedLastFragment instanceof MainTabBar.Tab ? (MainTabBar.Tab) savedLastFragment : defaultTab;
            // The last native tab is handed to the controller before restoreTab runs, so it is
            // already known when the current tab is restored.
            mIsStartUp = savedInstanceState.getBoolean(h_2.a(3843, ""));
            mTabbarController.setLastNativeTab(lastFragment);
            mTabbarController.restoreTab(currentTab, false);

        } else { // savedInstanceStateが無い場合は通常処理
            // タブをクリア
            mTabbarController.reset();
            // HOMEに遷移
            switchHomeTab();
        }

        // Runs the inherited version check; its hooks preExecuteAppVersionUpCheck and
        // onCompleteAppVersionUpCheck toggle the payment-request skip flag around it.
        checkAppVersionUpOnLaunch();
        // 既存のダイアログがあれば閉じる
        DialogFragment dcDialog = (com.ixvano.android.dcard.e.b.MessageDialog) getSupportFragmentManager()
                .findFragmentByTag(h_2.a(185, ""));
        // A message dialog left over from a previous instance is closed allowing state loss, since
        // this can run right after a state restore.
        if (dcDialog != null) {
            dcDialog.dismissAllowingStateLoss();
        }
        // In a freshly created instance these task fields start as null, so the cancels only act
        // if a task was already assigned.
        if (mDCIDPrepareController != null) {
            mDCIDPrepareController.cancel(false);
            com.ixvano.android.dcard.model.statemanager.DcAccountHelper.release();
        }
        if (mDCIDFelicaCheckController != null) {
            mDCIDFelicaCheckController.cancel(false);
        }

        // Builds the shared progress dialog with an int argument of 15; it has to exist before any
        // wallet flow, error dialog or dismissProgress call uses it.
        Bundle bundle = new Bundle();
        bundle.putInt(h_2.a(423, ""), 15);
        mDCProgressDialog = com.ixvano.android.dcard.b.WalletSettingProgressDialog.newProgressDialog(bundle);

        // Records whether the system currently allows notifications for this app, read fresh on
        // each creation.
        com.ixvano.android.dcard.d.StartNotificationState.getInstance().setNotificationsEnabled(com.ixvano.android.dcard.c.j.SystemNotificationState.areNotificationsEnabled(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These two controller singletons are attached on every resume rather than once at
        // creation; onDestroy clears them along with the others.
        com.ixvano.android.dcard.controller.MainScreenDialogs.getInstance().setActivity(this);
        com.ixvano.android.dcard.controller.CardLinkRegistration.getInstance().setActivity(this);
        com.ixvano.android.dcard.d.WebCookieFlusher.flush();

        onResumeExecution();
    }

    @Override
    protected void onPause() {
        super.onPause();

        onPauseExecution();
    }

    /**
     * Clears the resumed flag first, so dialogs and activity starts requested from now on are held
     * until the next resume.
     */
    private void onPauseExecution() {
        mIsResumed = false;
        com.ixvano.android.dcard.c.g.PendingLoginAction.setForegroundActivity(null);
    }

    /**
     * DcardTopActivity 画面 onResume 処理
     */
    private void onResumeExecution() {
        trackScreenEvent();
        // Set before replaying held work, so the replayed dialog and activity calls below see the
        // activity as resumed and do not hold themselves again.
        mIsResumed = true;

        mDpointcardIcon.setSelected(false);

        // Replays an error dialog held while paused; if dialogs still cannot be shown,
        // dispErrorDialogOnUiThread holds it again, so the error is not lost.
        if (mIsShowDialog) {
            dispErrorDialogOnUiThread(mMobileWalletSettingDialog.getErrorCode(),
                    mMobileWalletSettingDialog.getErrorTitle(),
                    mMobileWalletSettingDialog.getErrorDetail());
            mIsShowDialog = false;
        }

        // Shows the ID-setting dialog held by showIdSettingDialog with the handler and action id
        // stored on it, logs it when it has an action id, then drops it so it appears once.
        if (mPendingDialog != null) {
            com.ixvano.android.dcard.d.SimpleDialogs.showDialog(
                    this,
                    mPendingDialog.getTitle(this),
                    mPendingDialog.getMessage(this),
                    mPendingDialog.getPositiveButtonText(this),
                    mPendingDialog.getNegativeButtonText(this),
                    3,
                    false,
                    false,
                    mPendingDialog.getActionHandler());

            String id = mPendingDialog.getActionId();
            if (!TextUtils.isEmpty(id)) {
                MainScreenTracker.getInstance().trackDialogShown(id, mPendingDialog.getMessage(this));
            }
            mPendingDialog = null;
        }

        // When the login destination is home and the saved return tab is Tab.a, the return point
        // is moved to the tab shown now, so handleLoginResult later has that tab to restore.
        if (com.ixvano.android.dcard.controller.LoginDestination.isHome() && LoginReturnPoint.getInstance().getTab() == MainTabBar.Tab.a) {
            LoginReturnPoint.getInstance().setTab(getCurrentTab());
        }

        // Refreshes FeliCa availability, which also rebuilds the drawer, then reloads notices and
        // recounts the unread badge.
        checkMobileWalletEnable();
        com.ixvano.android.dcard.b.NoticesTabFragment.getInstance().reloadNotices();

        showUnreadNoticeIdNumber();

        // Starts the activity held by startActivityForeground and clears it, so it runs once.
        if ( mDCIntentUtils != null) {
            mDCIntentUtils.start(this);
            mDCIntentUtils = null;
        }

        // The static request is cleared and the displaying flag set before the dialog is shown, so
        // another resume does not show it a second time.
        if (sIsNeedShowAppealDpaymentDialog) {
            setNeedShowAppealDpaymentDialog(false);
            setDisplayingAppealDpaymentDialog(true);
            com.ixvano.android.dcard.e.b.MainScreenNotices.showDpaymentAppeal(this, 5);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the web view fragment when one is attached under its tag; with
        // no such fragment the intent is ignored.
        WebViewFragment webViewTwoFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(h_2.a(295, ""));
        if (webViewTwoFragment instanceof WebViewFragment) {
            WebViewFragment fragment = webViewTwoFragment;
            fragment.loadUrlFromIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current tab, the last native tab and the start-up flag before calling super,
        // for onCreateExecution to read back after recreation.
        outState.putSerializable(h_2.a(-34, ""), mTabbarController.getCurrentTab());
        outState.putSerializable(h_2.a(62, ""), mTabbarController.getLastNativeTab());
        outState.putBoolean(h_2.a(6, ""), mIsStartUp);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver first so no broadcast reaches handleLoginResult while the rest
        // is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        // cancel only clears the task's stored credit number; the request itself is held in
        // mDcardInfoTask and is cancelled further down.
        if (mDownloadDcardInformationTask != null) {
            mDownloadDcardInformationTask.cancel();
            mDownloadDcardInformationTask = null;
        }

        // Detaches this activity from each singleton attached in onCreateExecution and onResume,
        // so none of them keeps calling into a destroyed activity.
        RecommendedNoticeReadState.getInstance().removeListener(this);
        CampaignEntryHolder.getInstance().clearActivity();
        AuthAnswerChecker.getInstance().clearActivity();
        com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this).clearLoginInProgress();
        com.ixvano.android.dcard.controller.MainScreenDialogs.getInstance().clearActivity();
        com.ixvano.android.dcard.controller.CardLinkRegistration.getInstance().clearActivity();
        PaymentAppLauncher.getInstance().clearActivity();
        BannerRotationHolder.getInstance().clearActivity(this);
        com.ixvano.android.dcard.controller.ReviewPromptHolder.getInstance().clearActivity(this);
        com.ixvano.android.dcard.controller.t.b.CouponRefreshHolder.getInstance().clearActivity(this);
        com.ixvano.android.dcard.controller.t.b.StageRefreshHolder.getInstance().clearActivity(this);
        HomeRefreshTimer.getInstance().stop();
        PaymentAppLauncher.getInstance().release();

        // The check tasks are cancelled with false, while the API requests below are cancelled
        // with true and only when not already cancelled.
        if (mDCIDPrepareController != null) {
            mDCIDPrepareController.cancel(false);
        }
        if (mDCIDCheckController != null) {
            mDCIDCheckController.cancel(false);
        }
        if (mDCIDFelicaCheckController != null) {
            mDCIDFelicaCheckController.cancel(false);
        }

        // 実行中のAPIタスクをキャンセル
        if (mLoginTask != null && !mLoginTask.isCancelled()) {
            mLoginTask.cancel(true);
        }
        if (mDcardInfoTask != null && !mDcardInfoTask.isCancelled()) {
            mDcardInfoTask.cancel(true);
        }
        if (mCardChangeApiTask != null && !mCardChangeApiTask.isCancelled()) {
            mCardChangeApiTask.cancel(true);
        }
        if (mWebViewGidHashTask != null && !mWebViewGidHashTask.isCancelled()) {
            mWebViewGidHashTask.cancel(true);
        }
        if (mWebViewDcardInfoTask != null && !mWebViewDcardInfoTask.isCancelled()) {
            mWebViewDcardInfoTask.cancel(true);
        }

        // The destroyed flag is set after super.onDestroy, mirroring the false set at the very
        // start of onCreate.
        super.onDestroy();
        ((DCardApplication) getApplication()).setIsDcardTopActivityDestroied(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsStarted = true;
        // The push confirmation check runs on every start, not only when the activity is created.
        checkConfirmReception();
    }

    private void checkConfirmReception() {

        // Push setup goes ahead at once when no confirmation is required or permission was already
        // asked; otherwise only the confirmation dialog is shown and initPushNotification is not
        // called here.
        if (!com.ixvano.android.dcard.c.j.PushReceptionCheck.isConfirmationRequired(this)
                || app.prefs.UserPrefs.getInstance().isNotificationPermissionAsked()) {
            initPushNotification(com.ixvano.android.dcard.model.notification.NotificationSettings.NotificationAction.DEFAULT);
            return;
        }

        com.ixvano.android.dcard.controller.MainScreenDialogs.getInstance().setActivity(this);
        com.ixvano.android.dcard.controller.MainScreenDialogs.getInstance().showPushReceptionConfirmDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStarted = false;
    }

    @Override
    public void onChangeSetting() {

    }

    @Override
    public void onCompleteIdCheck() {
        // IdCheckTask reports success here; the next step is the FeliCa check, which reports back
        // to onCompleteIdFelicaCheck or onIdFelicaCheckError.
        mDCIDFelicaCheckController = new FelicaCheckTask(mDCProgressDialog, this, this);
        mDCIDFelicaCheckController.start();
    }

    @Override
    public void onSuccessGetCards(String aTransactionId, CardInfo aCardInfo) {
        // Card list result from the token SDK: progress moves to one half and the transaction id
        // and card are stored in IdSettingRun for the later steps of the flow.
        setMobileWalletProgress(0.50f);
        IdSettingRun setting = IdSettingRun.getInstance();
        setting.setTransactionId(aTransactionId);
        setting.setCardInfo(aCardInfo);

        // A card present means the default card can be set, unless a delete-and-retry already ran,
        // in which case seeing this again shows the generic error. With no card, PIN use is turned
        // off and the chip's own ID setting is read instead.
        if (aCardInfo != null) {
            if (!mIsIdSettingDcardNextDeleteCompleted) {
                transitionIdSettingDcardNext(aTransactionId);
            } else {
                showTisErrorDialog();
            }
        } else {
            app.prefs.UserPrefs.getInstance().setPinEnabled(false);
            transitionIdSettingNotDcardNext(aTransactionId);
        }
    }

    @Override
    public void onErrorNeedDeleteGetCards(String aTransactionId) {
        // The SDK asks for a delete first: the first time, registering the transaction and
        // requesting the card list again leads to another pass through these callbacks; the guard
        // set on success makes a second such request show the generic error.
        if (mIsIdSettingDcardNextDeleteCompleted) {
            showTisErrorDialog();
            return;
        }

        TokenSdkClient.getInstance().register(new TokenSdkClient.RegistrationListener() {
            @Override
            public void onSuccess() {
                mIsIdSettingDcardNextDeleteCompleted = true;
                TokenSdkClient.getInstance().requestCardList(DcardTopActivity.this);
            }

            @Override
            public void onError(int aErrorCode, ErrorData aErrorData) {
                showTisErrorDialog(aErrorCode, aErrorData);
            }
        }, aTransactionId);
    }

    @Override
    public void onErrorIssueLimit() {
        // Issue limit reached: after a retry it shows the generic error, otherwise dialog type y
        // with the default logging handler.
        if (mIsIdSettingDcardNextDeleteCompleted) {
            showTisErrorDialog();
            return;
        }

        showIdSettingDialog(IdSettingDialogs.DialogType.y, null);
    }

    @Override
    public void onErrorGetCards(int aErrorCode, ErrorData aErrorData) {
        showTisErrorDialog(aErrorCode, aErrorData);
    }

    protected void onCompletedBeforeLoginListInformation() {
        // Refreshes the logged-out top list only when it is the fragment in the container;
        // otherwise nothing happens.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof com.ixvano.android.dcard.b.UnregisteredTopTabFragment){
            com.ixvano.android.dcard.b.UnregisteredTopTabFragment beforeLoginList = (com.ixvano.android.dcard.b.UnregisteredTopTabFragment) fragment;
            beforeLoginList.refreshListIfLoaded();
        }
    }

    @Override
    protected void onCompletedAppSettingsInformation() {
        // After app settings load, the home fragment redraws its card info and the stage fragment
        // refreshes its views; any other fragment is left alone.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof com.ixvano.android.dcard.b.HomeFragment){
            com.ixvano.android.dcard.b.HomeFragment homeFragment = (com.ixvano.android.dcard.b.HomeFragment) fragment;
            homeFragment.showCardInfo();
        }
        if (fragment instanceof com.ixvano.android.dcard.b.DpointStageTabFragment) {
            com.ixvano.android.dcard.b.DpointStageTabFragment payment = (com.ixvano.android.dcard.b.DpointStageTabFragment) fragment;
            payment.refreshViews();
        }
    }

    protected void onCompletedCampaignInformation() {
        // Any container fragment implementing Refreshable is refreshed after campaign data loads,
        // whichever tab it belongs to.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof Refreshable){
            Refreshable campaign = (Refreshable) fragment;
            campaign.refresh();
        }
    }

    /**
     * 重要なお知らせ取得完了処理
     */
    @Override
    protected void onCompletedImportantNoticesInformation() {
        super.onCompletedImportantNoticesInformation();
        // After the base class handles the important notices, the unread badge is recounted.
        showUnreadNoticeIdNumber();
    }

    @Override
    protected void onCompletedUserPolicy() {
        super.onCompletedUserPolicy();
        // Returns while the policy screen is already open, so repeated callbacks start it only
        // once.
        if (mIsUserPolicyRequesting) {
            return;
        }
        // The policy screen is shown only while the tutorial-shown flag is false; its answer
        // arrives in onActivityResult under REQUEST_USER_POLICY, which also clears the requesting
        // flag.
        if (!app.prefs.UserPrefs.getInstance().getTutorialShown()) {
            Intent intent = new Intent(this.getApplicationContext(), ApplicationPrivacyPolicyActivity.class);
            intent.putExtra(androidx.activity.i_2.a("", 969), true);
            this.startActivityForResult(intent, REQUEST_USER_POLICY);
            mIsUserPolicyRequesting = true;
        }
    }

    public void onAnyVersionUpDialogClick(boolean isMoveAppHome) {
        // Payment info is requested only when the dialog did not send the user to the app home; in
        // both cases the version-up skip flag and the application's displaying flag are cleared.
        if (isMoveAppHome == false) {
            requestPaymentInformation(getSupportFragmentManager().findFragmentById(R.id.container));
        }
        setSkipPaymentRequestForVersionUp(false);
        DCardApplication.getInstance().setDisplayingVersionUp(false);
    }

    public void onLaunchFailedGooglePlayDialogClick() {
        // A failed store launch still needs the payment refresh that was held back during the
        // version check.
        requestPaymentInformation(getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Override
    protected void onCompleteAppVersionUpCheck() {
        super.onCompleteAppVersionUpCheck();
        // When the version check ends, the payment request held back during it is made for the
        // current container fragment, then the skip flag is cleared.
        requestPaymentInformation(getSupportFragmentManager().findFragmentById(R.id.container));
        setSkipPaymentRequestForVersionUp(false);
    }

    @Override
    protected void preExecuteAppVersionUpCheck() {
        super.preExecuteAppVersionUpCheck();
        // Sets the skip flag before the check runs, so payment requests can be held until
        // onCompleteAppVersionUpCheck.
        setSkipPaymentRequestForVersionUp(true);
    }

    @Override
    public void onLaunchDAM() {
        // Asks the account helper whether the account app can be used: if so it opens the install
        // URL when an install is required, or the default URL otherwise, and tracks that URL as
        // the current screen; if not, error 516 is shown.
        com.ixvano.android.dcard.model.statemanager.DcAccountHelper.checkVersion(this,
                new com.ixvano.android.dcard.model.statemanager.DcAccountHelper.VersionCheckCallback() {
            @Override
            public void onVersionResult(boolean aMobileApplicationAvailable, boolean aInstallRequired) {
                if (aMobileApplicationAvailable) {
                    String damLocation;
                    Intent intent;
                    Context context = DcardTopActivity.this.getApplicationContext();
                    if (aInstallRequired) {
                        damLocation = com.ixvano.android.dcard.model.statemanager.DcAccountHelper.getDamUrl(context);
                        intent = new Intent(androidx.activity.i_2.a("", 5), Uri.parse(damLocation));
                    } else {
                        damLocation = com.ixvano.android.dcard.model.statemanager.DcAccountHelper.getDefaultUrl(context);
                        intent = new Intent(androidx.activity.i_2.a("", 67), Uri.parse(damLocation));
                    }
                    DcardTopActivity.this.startActivity(intent);

                    MainScreenTracker.getInstance().setCurrentScreen(damLocation);
                } else {
                    MobileWalletErrorDialog errorDialog = new MobileWalletErrorDialog();
                    errorDialog.setErrorCode(516);
                    errorDialog.show(DcardTopActivity.this.getSupportFragmentManager(), null);
                }
            }
        });
    }

    @Override
    public void onLaunchGooglePlay() {
        // Error 517 is shown unless the device is online and an activity handled the store link;
        // an ActivityNotFoundException leaves isShowError true, and so does being offline.
        boolean isShowError = true;
        if (com.ixvano.android.dcard.d.MainScreenHelpers.isOnline()) {
            try {
                String googlePlayLink = getString(R.string.mvno_idapp_google_play);
                Uri uri = Uri.parse(googlePlayLink);
                Intent intent = new Intent(h_2.a(10, ""), uri);
                startActivity(intent);
                isShowError = false;
            } catch (ActivityNotFoundException ignore) {}
        }
        if (isShowError) {
            MobileWalletErrorDialog errorDialog = new MobileWalletErrorDialog();
            errorDialog.setErrorCode(517);
            errorDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onPaymentAmountClicked(String aAmount) {
        // An empty amount is ignored. The URL is the payment detail base with the amount appended,
        // so with amount 123 it becomes the base followed by 123, opened in the web view.
        if (TextUtils.isEmpty(aAmount)) {
            return;
        }

        String webViewTwoUrl = UrlProvider.getInstance().getPayDetailUrl() + aAmount;
        UrlNavigator.openWebView(this, webViewTwoUrl);
    }

    @Override
    public void onPaymentAmountNewCardClicked(String aAmount, boolean aIsCharged) {
        // Builds the URL like onPaymentAmountClicked, then appends a separator and 2 when charged
        // or 1 when not, so amount 123 charged becomes the base, 123, the separator and 2.
        if (TextUtils.isEmpty(aAmount)) {
            return;
        }
        String webViewTwoUrl = UrlProvider.getInstance().getPayDetailUrl() + aAmount + h_2.a(273, "")
                + (aIsCharged ? 2 : 1);
        UrlNavigator.openWebView(this, webViewTwoUrl);
    }

    @Override
    public void onErrorCheckAuthInfo(int aErrorCode) {
        // Shows the auth error code through the shared error dialog, which holds it while dialogs
        // cannot be shown.
        dispErrorDialogOnUiThread(aErrorCode, null, null);
    }

    @Override
    public void onRequestError(int aRequestType, int aResultCode) {
        // Request type 8 only closes the progress dialog and writes a debug log; no error dialog
        // is shown for it.
        if (aRequestType == 8)  {
            dismissProgress();
            app.util.Logger.debug(androidx.activity.i_2.a("", -22), androidx.activity.i_2.a("", 17));
            return;
        }

        int errorCode;
        // Result codes below 200 collapse into 514 and others are shown as they are: 150 becomes
        // 514, while 404 stays 404.
        if (aResultCode < 200) {
            errorCode = 514;
        } else {
            errorCode = aResultCode;
        }

        dispErrorDialogOnUiThread(errorCode, null, null);
    }

    public void onFinishApp() {
        // Logs out first so that switchHomeTab picks the logged-out fragment and
        // updateDrawerMenuItem drops the logout row; member data is cleared before the drawer is
        // rebuilt and the logout message is shown.
        com.ixvano.android.dcard.controller.AppLoginState.getInstance().logout();
        com.ixvano.android.dcard.d.StartNotificationState.getInstance().setClosedByUser(true);
        this.switchHomeTab();
        mDrawerLayout.closeDrawers();
        com.ixvano.android.dcard.model.notification.NotificationSettings.getInstance(getApplicationContext())
                .initialize(com.ixvano.android.dcard.model.notification.NotificationSettings.NotificationAction.START);

        com.ixvano.android.dcard.c.g.MemberDataCleaner.getInstance().clearAll();
        this.updateDrawerMenuItem();
        com.ixvano.android.dcard.d.SimpleDialogs.showMessageDialog(
                DcardTopActivity.this,
                this.getString(R.string.menu_logout),
                this.getString(R.string.logout_message_success),
                androidx.activity.i_2.a("", 129),
                3);
        // Puts the shared bottom sheet state back to its starting value of 4.
        setBottomSheetState(4);
    }

    /**
     * ID-Discovery実行後のコールバック
     */
    @Override
    public void onCompleteTask(int aTaskType,
                               int aResultCode,
                               boolean aDcardIdSetting,
                               boolean aNegaPosiIdSetting,
                               String aDcardExpirationDate,
                               int aNegaPosiExpirationDate,
                               boolean aActivationKeyManagementOkFlag,
                               String aTransactionId,
                               String aContractedTypeName,
                               String aTradeMarkName,
                               boolean aIdSettingFlag) {

        // Task type 2 opens the fix-setting screen with a text chosen by the ID-setting flag plus
        // the card and nega-posi expiry values; type 1 opens the not-set screen with the two
        // setting flags. Any other type leaves the intent null, which startActivityForeground
        // ignores.
        String intentAction = "";
        Intent intent = null;
        switch (aTaskType) {
            case 2:
                intent = new Intent(this, MobileWalletFixSettingActivity.Dcard.class);
                String fixDate;
                if (aDcardIdSetting) {
                    fixDate = this.getString(R.string.mobile_wallet_fix_id_setting);
                } else {
                    fixDate = this.getString(R.string.mobile_wallet_fix_id_no_setting);
                }

                intent.putExtra(androidx.activity.i_2.a("", 405), fixDate);
                intent.putExtra(androidx.activity.i_2.a("", 2303), aDcardExpirationDate);
                intent.putExtra(androidx.activity.i_2.a("", 4), aNegaPosiExpirationDate);
                intentAction = androidx.activity.i_2.a("", 279);
                break;
            case 1:
                intent = new Intent(this, MobileWalletIDNotSetActivity.Dcard.class);
                intent.putExtra(androidx.activity.i_2.a("", 3), aNegaPosiIdSetting);
                intent.putExtra(androidx.activity.i_2.a("", 122), aIdSettingFlag);
                intentAction = androidx.activity.i_2.a("", 6);
                break;
            default:
                break;
        }
        startActivityForeground(intent, intentAction);
    }

    private void dCardApplicationAuthApiFinish(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo> aResponse, boolean aIsCallFromAppLaunch){
        // Checks the login-state response, telling the checker whether home is showing; the
        // callback then branches on whether this call came from launch or from showing the screen.
        AuthAnswerChecker.getInstance().checkAuthResponse(
                isCheckHomeDisplayFlag(),
                aResponse,
                new AuthCheckListener() {
            @Override
            public void onAuthChecked(LoginAuthInfo aAuthInfoResponseData,boolean aIsResponse) {
                // A positive response at launch resets launch mode to 0 and records the login;
                // outside launch it clears the payment update time, flags a payment refetch and
                // loads card info unless a notification launch was handled instead.
                if (aIsResponse) {
                    if (aIsCallFromAppLaunch) { //起動時呼び出し
                        if (mLaunchMode != 0) {
                            mLaunchMode = 0;
                        }
                        if (isLoginStatus()){
                            com.ixvano.android.dcard.controller.AppLoginState.getInstance().recordLogin();
                        }
                    } else { //画面表示時呼び出し
                        deletePaymentInquiryUpdateTime();
                        com.ixvano.android.dcard.c.g.PaymentRefetchFlag.getInstance().setRefetchNeeded(true);

                        if (!startActivityFromPushNotifications()) {
                            getDcardInformation(aAuthInfoResponseData);
                        }

                    }
                } else {
                    // A negative response outside launch stamps the backup date in the new-card
                    // state. With home showing, a launch call opens the PIN login for a normal
                    // launch or handles the notification launch otherwise, and a non-launch call
                    // shows the login message unless a notification launch was handled.
                    if (!aIsCallFromAppLaunch) {
                        if (StateManager.getState()
                                == StateManager.State.NEW_CARD) {
                            app.prefs.UserPrefs.getInstance().setLastBackupDate(new Date(System.currentTimeMillis()));
                        }
                    }

                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (fragment instanceof com.ixvano.android.dcard.b.HomeFragment){
                        if (aIsCallFromAppLaunch) {
                            if (mLaunchMode == 0) {
                                showPinAuthLogin(PIN_LOGIN_START_MODE_NORMAL);
                            } else {
                                startActivityFromPushNotifications();
                            }
                        } else {
                            com.ixvano.android.dcard.b.HomeFragment homeFragment =
                                    (com.ixvano.android.dcard.b.HomeFragment) fragment;
                            if (!startActivityFromPushNotifications()) {
                                homeFragment.showLoginMessage();
                            }
                        }
                    }
                }
            }

            @Override
            public void onAuthCheckError(int aErrorResult) {
                // Errors only affect the home fragment: its message is hidden, and an error
                // message is shown unless the code is -1.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof com.ixvano.android.dcard.b.HomeFragment) {
                    com.ixvano.android.dcard.b.HomeFragment homeFragment = (com.ixvano.android.dcard.b.HomeFragment) fragment;
                    homeFragment.hideMessage();
                    if (aErrorResult != -1) {
                        homeFragment.showErrorMessage(aResponse, aErrorResult);
                    }
                }
            }
        });
    }

    private boolean isLoginStatus() {
        // Login state is read from the AppLoginState singleton on each call and is not cached in
        // this activity.
        return com.ixvano.android.dcard.controller.AppLoginState.getInstance().isLoggedIn();
    }

    private boolean isCheckHomeDisplayFlag() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // Tells the response checkers whether results will be shown on the home fragment.
        return fragment instanceof com.ixvano.android.dcard.b.HomeFragment;
    }

    private void cardChangeResponseParserForMobileWalletSetting(
            com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo> aResponse,
            boolean aIsNeedConfirm) {
        // Wallet-setting step after the login-state call: a positive response loads card info and
        // leaves the wallet flow; otherwise, with no confirmation needed the flow jumps to 25% and
        // the FeliCa check, and with confirmation it runs IdCheckTask first.
        AuthAnswerChecker.getInstance().checkAuthResponse(
                isCheckHomeDisplayFlag(),
                aResponse,
                new AuthCheckListener()
                        {
                            @Override
                            public void onAuthChecked(LoginAuthInfo aAuthInfoResponseData, boolean aIsResponse) {
                                if (aIsResponse) {
                                    getDcardInformation(aAuthInfoResponseData);
                                    return;
                                }
                                if (!aIsNeedConfirm) {
                                    setMobileWalletProgress(0.25f);
                                    onCompleteIdCheck();
                                    return;
                                }

                                mDCIDCheckController = new IdCheckTask(mDCProgressDialog, DcardTopActivity.this, DcardTopActivity.this);
                                mDCIDCheckController.start();
                            }

                            @Override
                            public void onAuthCheckError(int aErrorResult) {
                                // Shows the error on home unless the code is -1, and closes the
                                // progress dialog in every case so the wallet modal does not stay
                                // open.
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                                if (fragment instanceof com.ixvano.android.dcard.b.HomeFragment
                                        && aErrorResult != -1) {
                                    ((com.ixvano.android.dcard.b.HomeFragment) fragment).showErrorMessage(aResponse, aErrorResult);
                                }
                                dismissProgress();
                            }
                        }
        );
    }

    /**
     * ドロワーメニューの初期化
     */
    private void initDrawer() {

        // ドロワーレイアウト設定
        mDrawerLayout = findViewById(R.id.drawer_layout);
        if (mDrawerLayout != null) {
            // Lock mode 1 is LOCK_MODE_LOCKED_CLOSED, so the drawer cannot be swiped open and is
            // opened only through the menu button.
            mDrawerLayout.setDrawerLockMode(1);
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerStateChanged(int newState) {

                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Opening tracks the option menu as current screen and view; closing tracks
                    // the menu again and then the container fragment's screen, so analytics return
                    // to the screen underneath.
                    String optionMenu = getOptionMenuScreenName();
                    MainScreenTracker.getInstance().setCurrentScreen(optionMenu);
                    MainScreenTracker.getInstance().trackScreenView(optionMenu);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    MainScreenTracker.getInstance().trackScreenView(getOptionMenuScreenName());
                    Fragment fragment =  getSupportFragmentManager().findFragmentById(R.id.container);
                    String screenName = getScreenName(fragment);
                    MainScreenTracker.getInstance().setCurrentScreen(screenName);
                    MainScreenTracker.getInstance().trackScreenView(screenName);
                }
            });

        }

        ImageView menuButton = this.findViewById(R.id.menu_button);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps too close together are dropped; a failed account name display is retried
                // before the drawer opens at Gravity.END, whose value is 8388613.
                if (com.ixvano.android.dcard.d.MainScreenHelpers.isTapTooSoon(SystemClock.elapsedRealtime())) {
                    return;
                }
                if(mIsFailedDisplayDaccountMask) {
                    displayDaccountMask();
                }
                mDrawerLayout.openDrawer(8388613);
            }
        });

        ImageView exitButton = this.findViewById(R.id.exit_menu);
        // The close button is not in every layout, hence the null check; it shares the same tap
        // debounce as the menu button.
        if (null != exitButton) {
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (com.ixvano.android.dcard.d.MainScreenHelpers.isTapTooSoon(SystemClock.elapsedRealtime())) {
                        return;
                    }
                    mDrawerLayout.closeDrawers();
                }
            });
        }

        // ドロワーメニュー
        mDrawerList = findViewById(R.id.menu_list);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 連打防止処理（500ms以内のクリックイベントは無視）
                long currentTime = SystemClock.elapsedRealtime();
                // A tap within 500 ms of the previous tap is ignored and also moves the reference
                // time, so taps at 0, 300 and 600 ms act only once: 300 is 300 ms after 0 and 600
                // is 300 ms after 300.
                if (currentTime - mLastClickedTime < 500) {
                    mLastClickedTime = currentTime;
                    return;
                }
                mLastClickedTime = currentTime;

                // Every accepted tap logs the option menu screen before the item's action runs.
                String screenName = getOptionMenuScreenName();
                MainScreenTracker.getInstance().trackScreenView(screenName);

                // The id is matched against the MENU_* constants; divider rows and unknown ids
                // reach default and do nothing.
                switch ((int) id) {
                    case MENU_WALLET:
                        // Starts the wallet flow as a non-modal transition, so its dialogs and
                        // screen starts log no transition.
                        startMobileWalletSetting(false);
                        break;
                    case MENU_SETTING:
                        startActivity(new Intent(DcardTopActivity.this, SettingActivity.class));
                        break;
                    case MENU_AGREEMENT:
                        Intent intent = new Intent(DcardTopActivity.this, DCardSettingProcedureActivity.class);
                        startActivity(intent);
                        break;
                    case MENU_HELP:
                        startActivity(new Intent(DcardTopActivity.this, HelpActivity.class));
                        break;
                    case MENU_DCARDSITE:
                        String dcardSiteUrl = UrlProvider.getInstance().getDcardSiteUrl();
                        UrlNavigator.openInBrowser(DcardTopActivity.this, dcardSiteUrl);
                        break;
                    case MENU_DPOINTSITE:
                        String dPointSiteUrl = UrlProvider.getInstance().getDpointClubUrl();
                        UrlNavigator.openInBrowser(DcardTopActivity.this, dPointSiteUrl);
                        break;
                    case MENU_LOGOUT:
                        logout();
                        break;
                    case MENU_DPAYMENTSITE:
                        String settingUrl = UrlProvider.getInstance().getDpaymentSiteUrl();
                        UrlNavigator.openInBrowser(DcardTopActivity.this, settingUrl);
                        break;
                    case MENU_LOGIN:
                        // Starts a login in mode 1 and closes the drawer, then logs the tap and an
                        // event.
                        otherAccountLogin();
                        MainScreenTracker.getInstance().trackButtonTap(h_2.a(224, ""), h_2.a(42, ""), null);
                        Bundle bundle = new Bundle();
                        bundle.putString(h_2.a(3, ""), h_2.a(43, ""));
                        MainScreenTracker.getInstance().logEventWithParams(h_2.a(3, ""), bundle);
                        break;
                    case MENU_CARD_SECURITY:
                        // Logged-in users in the new-card state get the security feature site;
                        // everyone else gets the setting procedure site.
                        if (com.ixvano.android.dcard.controller.AppLoginState.getInstance().isLoggedIn() &&
                                StateManager.getState()
                                        == StateManager.State.NEW_CARD) {
                            String urlCardSecurityDpayment = UrlProvider.getInstance().getSecurityFeatureSiteUrl();
                            UrlNavigator.openInBrowser(DcardTopActivity.this, urlCardSecurityDpayment);
                        } else {
                            String securityUrl = UrlProvider.getInstance().getSettingProcedureSiteUrl();
                            UrlNavigator.openInBrowser(DcardTopActivity.this, securityUrl);
                        }
                        break;
                    case MENU_DOCOMO_SERVICE:
                        startDocomoServices();
                        break;
                    case MENU_LEARNCREDIT:
                        String creditLearnUrl = UrlProvider.getInstance().getHowToUseAppUrl();
                        UrlNavigator.openInBrowser(DcardTopActivity.this, creditLearnUrl);
                        break;
                    case MENU_DCARD_POINT_MALL:
                        String dcardPointMallUrl = UrlProvider.getInstance().getDcardPointMallUrl();
                        UrlNavigator.openInBrowser(DcardTopActivity.this, dcardPointMallUrl);
                        break;
                    default:
                        break;
                }
            }
        });
        // メニュー再構成
        updateDrawerMenuItem();
    }

    /**
     * メニューリストを再生成する
     */
    private void updateDrawerMenuItem() {
        // Rebuilds with the cached FeliCa flag; setFeliCaEnable calls the other overload with a
        // fresh value instead.
        updateDrawerMenuItem(mIsFeliCaEnable);
    }

    /**
     * メニューリストを再生成する
     *
     * @param aIsFelicaEnabled FeliCaの有効状態
     */
    private void updateDrawerMenuItem(boolean aIsFelicaEnabled) {

        // The list is null until initDrawer has found it, so calls before that do nothing.
        if (mDrawerList == null) {
            return;
        }

        // Login state is read once so the header, the wallet row and the logout row all agree.
        boolean isLoggedIn = isLoginStatus();

        model.MenuItem walletMenu =
                new model.MenuItem(R.drawable.ico_wallet_android, this.getString(R.string.menu_wallet), MENU_WALLET);
        model.MenuItem dcardSettingProcedureMenu =
                new model.MenuItem(R.drawable.ico_setting_dcard_android, this.getString(R.string.menu_agreement), MENU_AGREEMENT);
        model.MenuItem cardSecurityMenu =
                new model.MenuItem(R.drawable.ico_security_android, this.getString(R.string.menu_card_security), MENU_CARD_SECURITY);
        model.MenuItem dCardSiteMenu =
                new model.MenuItem(R.drawable.ico_website_android, this.getString(R.string.menu_dcardsite), MENU_DCARDSITE);
        model.MenuItem dPointSiteMenu =
                new model.MenuItem(R.drawable.ico_website_android, this.getString(R.string.menu_dpointsite), MENU_DPOINTSITE);
        model.MenuItem dcardPointMallMenu =
                new model.MenuItem(R.drawable.ico_website_android, this.getString(R.string.menu_dcard_point_mall), MENU_DCARD_POINT_MALL);
        model.MenuItem dPaymentSiteMenu =
                new model.MenuItem(R.drawable.ico_website_android, this.getString(R.string.menu_dpaymentsite), MENU_DPAYMENTSITE);
        model.MenuItem docomoServiceMenu =
                new model.MenuItem(R.drawable.ico_website_android, this.getString(R.string.menu_docomo_service), MENU_DOCOMO_SERVICE);
        model.MenuItem learnCreditMenu =
                new model.MenuItem(R.drawable.ico_website_android, this.getString(R.string.menu_learn_credit), MENU_LEARNCREDIT);
        model.MenuItem settingsMenu =
                new model.MenuItem(R.drawable.ico_setting_android, this.getString(R.string.menu_setting), MENU_SETTING);
        model.MenuItem helpMenu =
                new model.MenuItem(R.drawable.ico_help_android, this.getString(R.string.menu_help), MENU_HELP);
        // The logout item is built only when logged in, and it is added to the list only in the
        // same case.
        model.MenuItem logoutMenu = !isLoggedIn ? null :
                new model.MenuItem(R.drawable.ico_logout_android, this.getString(R.string.menu_logout), MENU_LOGOUT);
        model.MenuItem loginMenu =
                new model.MenuItem(R.drawable.ico_login_android, this.getString(R.string.menu_login), MENU_LOGIN);
        // One divider object is added several times; its MENU_LINE id gives it no action when
        // tapped.
        model.MenuItem divider =
                new model.MenuItem(-1, null, MENU_LINE);

        List<model.MenuItem> menuItems = new ArrayList<model.MenuItem>();

        View daccountDisplayLayout = findViewById(R.id.daccount_display);
        View drawerSpaceView = findViewById(R.id.drawer_space);

        // ログイン時はdアカウント表示欄を表示する
        if (isLoggedIn) {
            // Logged-in users see the account header and spacer, filled by displayDaccountMask;
            // the wallet row also needs chip support and the FeliCa flag.
            daccountDisplayLayout.setVisibility(View.VISIBLE);
            drawerSpaceView.setVisibility(View.VISIBLE);
            displayDaccountMask();

            if (com.ixvano.android.dcard.d.ChipCapability.isChipSupported(this) && aIsFelicaEnabled) {
                menuItems.add(walletMenu);
            }
        } else {
            daccountDisplayLayout.setVisibility(View.GONE);
            drawerSpaceView.setVisibility(View.GONE);
        }

        // A logged-out user gets 14 rows: two items, a divider, six site links, a divider,
        // settings, help, a divider and login. Logged in with the wallet adds the wallet row plus
        // a divider and logout, giving 17.
        menuItems.add(dcardSettingProcedureMenu);
        menuItems.add(cardSecurityMenu);
        menuItems.add(divider);

        menuItems.add(dCardSiteMenu);
        menuItems.add(dPointSiteMenu);
        menuItems.add(dcardPointMallMenu);
        menuItems.add(dPaymentSiteMenu);
        menuItems.add(docomoServiceMenu);
        menuItems.add(learnCreditMenu);
        menuItems.add(divider);
        menuItems.add(settingsMenu);
        menuItems.add(helpMenu);
        if (isLoggedIn) {
            menuItems.add(divider);
            menuItems.add(logoutMenu);
        }
        menuItems.add(divider);
        menuItems.add(loginMenu);

        // メニューアイテムアップデート
        app.billing.ui.MenuAdapter adapter = new app.billing.ui.MenuAdapter(
                this,
                R.layout.drawer_menu,
                menuItems);
        // A new adapter is set on each rebuild, replacing the previous list entirely.
        mDrawerList.setAdapter(adapter);
    }

    /**
     * ログアウト処理
     *
     */
    private void logout() {
        // Only shows the confirmation dialog and logs the tap; this method logs nothing out
        // itself, and does nothing when already logged out.
        if (isLoginStatus()) {
            com.ixvano.android.dcard.controller.MainScreenDialogs.getInstance().setActivity(this);
            com.ixvano.android.dcard.controller.MainScreenDialogs.getInstance().showLogoutConfirmDialog();
            MainScreenTracker.getInstance().trackButtonTap(h_2.a(9, ""), h_2.a(3, ""), null);
            Bundle bundle = new Bundle();
            bundle.putString(h_2.a(63, ""), h_2.a(6, ""));
            MainScreenTracker.getInstance().logEventWithParams(h_2.a(3, ""), bundle);
        }
    }

    /**
     * 別アカウントでログイン処理
     *
     */
    private void otherAccountLogin() {
        // Login mode 1 makes handleLoginResult clear member data on success and makes the
        // account-login result reinitialise notifications.
        com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this).startLogin(1);
        if (null != mDrawerLayout) {
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * ドロワーのdアカウント表示処理
     *
     */
    private void displayDaccountMask() {
        TextView maskTextView = findViewById(R.id.mask_daccount);
        String daccountName = com.ixvano.android.dcard.c.g.CurrentDAccount.getInstance().getDisplayName();
        String maskTextWellNotDisplay = getString(R.string.menu_mask_daccount, getString(R.string.daccount_fail));
        String maskText;
        // Uses the display name when present; otherwise shows the failure text and sets
        // mIsFailedDisplayDaccountMask so the menu button retries on its next tap.
        if (!TextUtils.isEmpty(daccountName)) {
            maskText = getString(R.string.menu_mask_daccount, daccountName);
            mIsFailedDisplayDaccountMask = false;
        } else {
            maskText = maskTextWellNotDisplay;
            mIsFailedDisplayDaccountMask = true;
        }
        maskTextView.setText(maskText);
    }

    /**
     * ID設定状況チェック
     */
    private void checkAuthState() {
        // Without the ID manager app: error 204 when Play services is installed but needs an
        // update, 518 when it is missing, and 0 when it is installed and current, which then
        // continues to StateCheckTask.
        if (com.ixvano.android.dcard.d.ChipCapability.isIdManagerAppNotInstalled(this)) {
            int errorCode = 0;
            if (PlayServicesState.isInstalled(this)) {
                if (PlayServicesState.isUpdateRequired(this)) {
                    errorCode = 204;
                }
            } else {
                errorCode = 518;
            }

            checkAuthStatePostProcessing(errorCode);
        } else {
            com.ixvano.android.dcard.model.statemanager.DcAccountHelper.checkDcAccount(this,
                    new com.ixvano.android.dcard.model.statemanager.DcAccountHelper.AuthResultListener() {
                @Override
                public void onAuthResult(int aResultCode, int aExtendedResultCode) {
                    // An auth failure shows 202 for result 5 and 514 otherwise, with the extended
                    // code placed into the message text.
                    int errorCode = 514;
                    if (aResultCode == 5) {
                        errorCode = 202;
                    }

                    dismissProgress();
                    dispErrorDialogOnUiThread(
                            errorCode,
                            getString(R.string.dcard_dialog_title_notification),
                            getString(R.string.dialog_id_manager_error, String.valueOf(aExtendedResultCode)));
                }

                @Override
                public void onAuthCode(int aResultCode) {
                    int errorCode;
                    // Maps the auth code to an error: 0 continues, 1 gives 201, 3 gives 512, 4 to
                    // 6 give 202 and anything else 514. Codes 2 and 7 open the ID manager store
                    // page and stop without a dialog.
                    switch (aResultCode) {
                        case 0:
                            errorCode = 0;
                            break;
                        case 1:
                            errorCode = 201;
                            break;
                        case 3:
                            errorCode = 512;
                            break;
                        case 2:
                        case 7:
                            com.ixvano.android.dcard.controller.DAccountLogin.getInstance(DcardTopActivity.this).openIdManagerStorePage();
                            dismissProgress();
                            return;
                        case 4:
                        case 5:
                        case 6:
                            errorCode = 202;
                            break;
                        default:
                            errorCode = 514;
                            break;
                    }
                    checkAuthStatePostProcessing(errorCode);
                }
            });
        }
    }

    private void checkAuthStatePostProcessing(int aErrorCode) {
        // Any positive code closes the progress and shows the error; 0 starts StateCheckTask,
        // which reports through the CheckResultListener callbacks.
        if (aErrorCode > 0) {
            dismissProgress();
            dispErrorDialogOnUiThread(aErrorCode, null, null);
        } else {
            mDCIDPrepareController = new StateCheckTask(this, mDCProgressDialog);
            mDCIDPrepareController.start();
        }
    }

    /**
     * Homeタブへ切り替え(コンテンツをロード)
     *
     */
    public void switchHomeTab() {
        switchHomeTab(true);
    }

    private void switchHomeTab(boolean aIsAnimate) {
        // initType becomes 2 when a foreground activity is registered for a pending login action,
        // otherwise 0, and is passed to the new home fragment.
        int initType = 0;
        boolean result;

        if (com.ixvano.android.dcard.c.g.PendingLoginAction.getForegroundActivity() != null) {
            initType = 2;
        }

        mTabbarController.selectHomeTab();

        // Logged in: a new home fragment is built and the two icons shown. Logged out: the icons
        // are hidden, the start-up flag cleared and the unregistered top fragment shown.
        if (isLoginStatus()) {
            mDpointcardIcon.setVisibility(View.VISIBLE);
            mDmpsIcon.setVisibility(View.VISIBLE);
            com.ixvano.android.dcard.b.HomeFragment homeFragment = com.ixvano.android.dcard.b.HomeFragment.newInstance();
            homeFragment.setInitType(initType);
            result = switchFragment(homeFragment, aIsAnimate);
        } else {
            mDpointcardIcon.setVisibility(View.GONE);
            mDmpsIcon.setVisibility(View.GONE);
            mIsStartUp = false;
            result = switchFragment(new com.ixvano.android.dcard.b.UnregisteredTopTabFragment(), aIsAnimate);
            // Notification launches are handled only when the fragment really switched, since
            // switchFragment returns false when a fragment of the same class is already shown.
            if (result) {
                startActivityFromPushNotifications();
            }
        }

        // The web view overlay is removed only after a real switch.
        if (result) {
            UrlNavigator.removeWebViewFragment(this, false);
        }
    }

    /**
     * ショップリストタブへ切り替え(コンテンツをロード)
     *
     */
    private void switchShopListTab() {
        // The web view fragment is removed before the checks, so staying on tab g still clears it.
        UrlNavigator.removeWebViewFragment(this, false);

        // Does nothing when tab g is already current or a web view is still showing; otherwise
        // marks the shop list tab and opens its URL in the web view.
        if (mTabbarController.getCurrentTab() == MainTabBar.Tab.g) {
            return;
        }
        if (UrlNavigator.isWebViewShowing(this)) {
            return;
        }
        mTabbarController.selectShopListTab();

        String url = UrlProvider.getInstance().getShopListUrl();
        UrlNavigator.openWebView(this, url);
    }

    /**
     * 未読お知らせ件数バッジを表示する
     *
     */
    private void showUnreadNoticeIdNumber() {
        // The total is saved notice ids plus unread push notices, recounted first: 3 saved ids and
        // 5 unread pushes give 8.
        com.ixvano.android.dcard.c.UnreadPushNoticeCount.recount();
        JSONArray noticesIds = app.prefs.UserPrefs.getInstance().getCart();
        int idsSize = (noticesIds != null) ? noticesIds.length() : 0;
        int numberOfUnreadNotices = idsSize + com.ixvano.android.dcard.c.UnreadPushNoticeCount.getUnreadCount();

        // お知らせ画面が表示されていれば子フラグメントの表示を更新する
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(com.ixvano.android.dcard.b.NoticesTabFragment.class.toString());
        // When the notices tab is attached, its first PushNoticesTabFragment child is told to
        // refresh if it is resumed.
        if (fragment != null){
            Fragment recommended = null;
            FragmentManager fm = fragment.getChildFragmentManager();
            List<Fragment> fList = fm.getFragments();
            Iterator<Fragment> fi = fList.iterator();
            while (fi.hasNext()) {
                Fragment f = fi.next();
                if( f instanceof com.ixvano.android.dcard.b.PushNoticesTabFragment) {
                    recommended = f;
                    break;
                }
            }

            if(null != recommended){
                com.ixvano.android.dcard.b.PushNoticesTabFragment sFragment = (com.ixvano.android.dcard.b.PushNoticesTabFragment) recommended;
                sFragment.refreshIfResumed();
            }
        }

        ImageView unReadBadge = findViewById(R.id.tabbar_unread_badge);
        TextView unReadBadgeNumber = findViewById(R.id.tabbar_unread_badge_number);

        // A total of 1 or more shows the badge and number; 99 and above show 99.
        if (numberOfUnreadNotices >= NEED_SHOW_UNREAD_ICON) {
            String unReadNumber = String.valueOf(numberOfUnreadNotices);
            if (numberOfUnreadNotices >= SHOW_MAX_UNREAD_NUMBER) {
                unReadNumber = String.valueOf(SHOW_MAX_UNREAD_NUMBER);
            }
            unReadBadgeNumber.setText(unReadNumber);
            unReadBadge.setVisibility(View.VISIBLE);
            unReadBadgeNumber.setVisibility(View.VISIBLE);
        } else {
            unReadBadge.setVisibility(View.INVISIBLE);
            unReadBadgeNumber.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * ホーム画面の表示を更新する
     *
     */
    private void updateHomeScreen() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // The logged-out fragment switches to home once logged in; the home fragment refreshes in
        // place; other fragments, or no fragment, are left alone.
        if (fragment != null) {
            if (fragment instanceof com.ixvano.android.dcard.b.UnregisteredTopTabFragment) {
                if ( isLoginStatus() ){
                    switchHomeTab();
                }
            } else if (fragment instanceof com.ixvano.android.dcard.b.HomeFragment) {
                com.ixvano.android.dcard.b.HomeFragment homeFragment = (com.ixvano.android.dcard.b.HomeFragment)fragment;
                homeFragment.refreshScreen();
            }
        }
    }

    private void switchNotificationTab() {
        // When tab h is already current nothing happens; otherwise the notices fragment singleton
        // is kept in mNoticeFragment and switched in.
        if (mTabbarController.getCurrentTab() == MainTabBar.Tab.h) {
            return;
        }

        mTabbarController.selectNoticesTab();
        mNoticeFragment = com.ixvano.android.dcard.b.NoticesTabFragment.getInstance();
        switchFragment(mNoticeFragment, true);
    }

    /**
     * 支払い明細タブへ切り替え(コンテンツをロード)
     *
     */
    public void switchPaymentDetailTab() {
        // The new-card state goes to the new-card tab with tab type 0 and other states to the
        // current-card tab; both animate, while the overload below lets the caller choose.
        if (StateManager.getState()
                == StateManager.State.NEW_CARD) {
            switchPaymentDetailTabForNewCard(0, true);
        } else {
            switchPaymentDetailTabForCurrentCard(true);
        }
    }

    public void switchPaymentDetailTab(boolean aIsAnimate) {
        if (StateManager.getState()
                == StateManager.State.NEW_CARD) {
            switchPaymentDetailTabForNewCard(0, aIsAnimate);
        } else {
            switchPaymentDetailTabForCurrentCard(aIsAnimate);
        }
    }

    /**
     * 支払い明細タブへ切り替え(コンテンツをロード)
     * 現状のカード用の支払い明細に移動する
     */
    private void switchPaymentDetailTabForCurrentCard(boolean aIsAnimate) {
        // The web view fragment is removed before the tab check, so a tap on tab c still clears
        // it.
        UrlNavigator.removeWebViewFragment(this, false);

        if (mTabbarController.getCurrentTab() == MainTabBar.Tab.c) {
            return;
        }
        if (isLoginStatus()) {
            // The server setting and card type decide between the payment web view and the native
            // detail fragment.
            if (isPaymentDisplayByWebView()) {
                openPaymentDetailWebView(aIsAnimate);
            } else {
                mTabbarController.selectPaymentTab();
                com.ixvano.android.dcard.b.PaymentDetailFragment fragment;
                fragment = com.ixvano.android.dcard.b.PaymentDetailFragment.newInstance();
                switchFragment(fragment, aIsAnimate);
            }
        } else {
            // Logged out: destination 2 is recorded so handleLoginResult can return to payment
            // detail after the login that starts here.
            com.ixvano.android.dcard.controller.LoginDestination.setDestination(2);
            // ログイン処理を実行
            com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this).startLogin(0);
        }
    }

    /**
     * 最終更新の支払い明細へ切り替え(コンテンツをロード)
     * @param aIsAnimate アニメーション有無
     */
    public void switchLastUpdatePaymentDetailTab(boolean aIsAnimate) {
        if (isLoginStatus()) {
            // Only the new-card state shows anything when logged in. Web view mode first switches
            // home, then replaces it with the last-update fragment using an empty argument bundle;
            // native mode opens the new-card tab with tab type 1.
            if (StateManager.getState()
                    == StateManager.State.NEW_CARD) {
                if (isPaymentDisplayByWebView()) {
                    switchHomeTab();
                    Fragment fragment = app.dashboard.LastUpdatePaymentFragment.newInstance(false);
                    Bundle data = new Bundle();
                    fragment.setArguments(data);
                    switchFragment(fragment, aIsAnimate);
                } else {
                    switchPaymentDetailTabForNewCard(1, true);
                }
            }
        } else {
            // Destination 6 makes handleLoginResult route to the last-update screen after login.
            com.ixvano.android.dcard.controller.LoginDestination.setDestination(6);
            // ログイン処理を実行
            com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this).startLogin(0);
        }
    }

    /**
     * 新カード用の支払い明細タブへ切り替え(コンテンツをロード)
     *
     */
    public void switchPaymentDetailTabForNewCard(int tabType, boolean aIsAnimate) {
        UrlNavigator.removeWebViewFragment(this, false);

        // When tab c is already current nothing is switched; tabType picks the inner page of the
        // new-card tab, 0 from the tab bar and 1 from the last-update path.
        if (mTabbarController.getCurrentTab() == MainTabBar.Tab.c) {
            return;
        }

        if (isLoginStatus()) {
            if (isPaymentDisplayByWebView()) {
                openPaymentDetailWebView(aIsAnimate);
            } else {
                mTabbarController.selectPaymentTab();
                Fragment fragment = com.ixvano.android.dcard.b.NewCardPaymentTabFragment.newTabInstance();
                Bundle data = new Bundle();
                data.putInt(androidx.activity.i_2.a("", 4), tabType);
                fragment.setArguments(data);
                switchFragment(fragment, aIsAnimate);
            }
        } else {
            com.ixvano.android.dcard.controller.LoginDestination.setDestination(2);
            // ログイン処理を実行
            com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this).startLogin(0);
        }
    }

    public void switchTab(MainTabBar.Tab aTab, boolean aIsAnimate) {
        mTabbarController.switchTab(aTab, aIsAnimate);
    }

    /**
     * キャンペーンタブへ切り替え(コンテンツをロード)
     *
     */
    public void switchCampaignTab() {
        switchCampaignTab(true);
    }

    private void switchCampaignTab(boolean aIsAnimate) {
        // The web view fragment is removed first; logged in and already on tab e, nothing more
        // happens.
        UrlNavigator.removeWebViewFragment(this, false);

        if (isLoginStatus()) {
            if (mTabbarController.getCurrentTab() == MainTabBar.Tab.e) {
                return;
            }

            // Web view mode needs a valid server campaign URL; an invalid one sets the static
            // home-update flag and shows the unavailable notice instead of opening anything.
            if (com.ixvano.android.dcard.c.g.ServerAppSettings.getInstance().isCampaignWebView()) {
                if (UrlNavigator.isWebViewShowing(this)) {
                    return;
                }
                String url = com.ixvano.android.dcard.c.g.ServerAppSettings.getInstance().getCampaignUrl();
                if (!com.ixvano.android.dcard.d.MainScreenHelpers.isValidUrl(url)) {
                    setUpdateHomeFlag(true);
                    com.ixvano.android.dcard.e.b.MainScreenNotices.showCampaignUnavailable(this, 5);
                    return;
                } else {
                    // キャンペーン(WebView)へ遷移
                    mTabbarController.selectCampaignWebTab();
                    UrlNavigator.openWebView(this, url);

                }
            } else {
                // キャンペーン(ネイティブ)へ遷移
                mTabbarController.selectCampaignTab();
                com.ixvano.android.dcard.b.CampaignTabFragment fragment = com.ixvano.android.dcard.b.CampaignTabFragment.newTabInstance();
                switchFragment(fragment, aIsAnimate);
            }
        } else {
            // Destination 3 brings the user back to campaign after login.
            com.ixvano.android.dcard.controller.LoginDestination.setDestination(3);
            // ログイン処理を実行
            com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this).startLogin(0);
        }
    }

    /**
     * コンテナのフラグメントを切り替える
     *
     * @return 切り替えた場合true
     */
    private boolean switchFragment(Fragment aFragment, boolean aIsAnimate) {
        if (aFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment current = fragmentManager.findFragmentById(R.id.container);
            // Fragments are tagged with their class string, so a fragment of the same class as the
            // current one is not added again and false is returned; a null fragment also returns
            // false.
            if (current == null || !aFragment.getClass().toString().equals(current.getTag())) {
                if (aIsAnimate) {
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
                }
                // Each switch goes on the back stack and is committed allowing state loss, so it
                // can run after onSaveInstanceState.
                transaction.addToBackStack(null);
                transaction.replace(R.id.container, aFragment, aFragment.getClass().toString());
                transaction.commitAllowingStateLoss();
                // NewCardPaymentTabFragment is not tracked here; other fragments set and log their
                // screen name.
                if (!(aFragment instanceof com.ixvano.android.dcard.b.NewCardPaymentTabFragment)) {
                    String screenName = getScreenName(aFragment);
                    MainScreenTracker.getInstance().setCurrentScreen(screenName);
                    MainScreenTracker.getInstance().trackScreenView(screenName);
                }
                return true;
            }
        }
        return false;
    }

    private void setMobileWalletProgress(float progress) {
        // Progress only grows: with the ratio at 0.5, a call with 0.25 or 0.5 returns at once,
        // while 0.75 is applied.
        if (progress <= mDCProgressDialog.getProgressRatio()) {
            return;
        }
        // The update is posted to the main looper so the dialog changes on the UI thread whichever
        // thread made the call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mDCProgressDialog.setProgressRatio(progress);
            }
        });

    }

    private void transitionIdSettingDcardNext(String aTransactionId) {
        // Progress reaches 0.75 before asking the SDK to set the default card and 1.0 once that
        // succeeds, after which PIN use is enabled.
        setMobileWalletProgress(0.75f);
        TokenSdkClient.getInstance().setDefaultCard(
                aTransactionId,
                new TokenSdkClient.DefaultCardListener() {

                    @Override
                    public void onSuccess() {
                        setMobileWalletProgress(1.0f);
                        app.prefs.UserPrefs.getInstance().setPinEnabled(true);

                        // With a nega setting, dialog J must be confirmed before the expiry check;
                        // its positive button logs differently depending on whether the fix screen
                        // opened.
                        if (IdSettingRun.getInstance().isNegaSetting()) {
                            showIdSettingDialog(IdSettingDialogs.DialogType.J, new IdSettingDialogActions() {

                                @Override
                                public void onNegativeClick(String link) {
                                }

                                @Override
                                public void onLinkClick(String link) {
                                }

                                @Override
                                public void onPositiveClick(String link) {
                                    if (transitionIdSettingForExpired()) {
                                        MainScreenTracker.getInstance().logIdSettingDialogButton(IdSettingDialogs.DialogType.J, true, true);
                                    } else {
                                        MainScreenTracker.getInstance().trackIdSettingDialogButton(IdSettingDialogs.DialogType.J, true, null);
                                    }
                                }
                            });
                        } else {
                            transitionIdSettingForExpired();
                        }
                    }

                    @Override
                    public void onError(int aErrorCode, ErrorData aErrorData) {
                        // On failure a notification token request is made before the error dialog.
                        com.ixvano.android.dcard.model.notification.NotificationRegistrar.getInstance(DCardApplication.getAppContext()).requestToken();
                        showTisErrorDialog(aErrorCode, aErrorData);
                    }
                });
    }

    private boolean transitionIdSettingForExpired() {
        // Returns true only when the fix-setting screen was started at once; a null expiry shows
        // the generic error and returns false.
        boolean result = false;

        Date expTidposEndDate = IdSettingRun.getInstance().getExpirationDate();
        if (expTidposEndDate == null) {
            showTisErrorDialog();
            return result;
        }

        // The current time is formatted and parsed back with two patterns, so the comparison uses
        // only the precision those patterns keep.
        String systemDateHour = com.ixvano.android.dcard.d.MainScreenHelpers.formatCurrentDate(h_2.a(693, ""));
        Date systemDate = com.ixvano.android.dcard.d.MainScreenHelpers.parseDate(systemDateHour, h_2.a(405, ""));

        // An expiry before that date shows dialog d, whose positive button still opens the
        // fix-setting screen; an expiry not before it opens the screen directly.
        if (expTidposEndDate.before(systemDate)) {
            showIdSettingDialog(IdSettingDialogs.DialogType.d, new IdSettingDialogActions() {
                @Override
                public void onLinkClick(String link) {
                }

                @Override
                public void onNegativeClick(String link) {
                }

                @Override
                public void onPositiveClick(String link) {
                    startMobileWalletFixSettingActivity();
                    MainScreenTracker.getInstance().trackScreenTransition(androidx.activity.i_2.a("", 68), androidx.activity.i_2.a("", 3));
                }
            });
            MainScreenTracker.getInstance().sendScreen(h_2.a(131, ""));
        } else {
            startMobileWalletFixSettingActivity();
            result = true;
        }
        return result;

    }

    private void transitionIdSettingNotDcardNext(final String aTransactionId) {
        // Reads the ID setting from the chip. The result constant picks the route: c stores the
        // ICCID and offers deletion, a sets the default card and opens the not-set screen, b sets
        // it and shows dialog I; others show an unknown chip error.
        com.ixvano.android.dcard.controller.q0.ChipIdSettingReader.getInstance().readIdSetting(new com.ixvano.android.dcard.controller.q0.ChipIdSettingReader.ReadListener() {

            @Override
            public void onError(com.ixvano.android.dcard.c.h.ChipError aMfiError) {
                showMfiErrorDialog(aMfiError);
            }

            @Override
            public void onResult(TokenSdkClient.IdSettingOnChip aT2setType, String aIccid) {
                setMobileWalletProgress(0.75f);
                switch (aT2setType) {
                    case c:
                        IdSettingRun.getInstance().setIccid(aIccid);
                        transitionIdSettingDcard();
                        break;

                    case a:
                        transitionNotIdSetting(aTransactionId);
                        break;

                    case b:
                        transitionIdSettingOther(aTransactionId);
                        break;

                    default:
                        showMfiErrorDialog(com.ixvano.android.dcard.c.h.ChipError.createUnknown());
                        break;
                }
            }

            @Override
            public void onRequestActivity(Intent aIntent) {
                // When the reader needs an activity it is started with code 4001; onActivityResult
                // calls this method again with the stored transaction id on result 1.
                startActivityForResult(aIntent, 4001);
            }
        });
    }

    private void transitionIdSettingDcard() {
        // The first pass shows dialog a, whose positive button shows the modal and deletes the ID
        // setting; once a deletion has completed, reaching here again shows the generic error.
        if (!mIsIdSettingDcardDeleteCompleted) {
            showIdSettingDialog(IdSettingDialogs.DialogType.a, new IdSettingDialogActions() {

                @Override
                public void onNegativeClick(String link) {
                }

                @Override
                public void onLinkClick(String link) {
                }

                @Override
                public void onPositiveClick(String link) {
                    showIdInfoReadModal();
                    setMobileWalletProgress(0.75f);
                    deleteDcardIdSetting();
                }
            });
        } else {
            showTisErrorDialog();
        }
    }

    private void transitionNotIdSetting(final String aTransactionId) {
        // Sets the default card; on success progress completes and the not-set screen opens
        // through startActivityForeground, which holds it while the activity is not resumed.
        TokenSdkClient.getInstance().setDefaultCard(aTransactionId, new TokenSdkClient.DefaultCardListener() {

            @Override
            public void onSuccess() {
                setMobileWalletProgress(1.0f);
                Intent intent = new Intent(DcardTopActivity.this, MobileWalletIDNotSetActivity.DcardNext.class);
                h_2.a(5, "");
                String intentAction = h_2.a(6, "");
                startActivityForeground(intent, intentAction);
            }

            @Override
            public void onError(int aErrorCode, ErrorData aErrorData) {
                com.ixvano.android.dcard.model.notification.NotificationRegistrar.getInstance(DCardApplication.getAppContext()).requestToken();
                showTisErrorDialog(aErrorCode, aErrorData);
            }
        });
    }

    private void transitionIdSettingOther(final String aTransactionId) {
        // Like transitionNotIdSetting, but the not-set screen opens only after the positive button
        // of dialog I; both buttons log their tap.
        TokenSdkClient.getInstance().setDefaultCard(aTransactionId, new TokenSdkClient.DefaultCardListener() {

            @Override
            public void onSuccess() {
                setMobileWalletProgress(1.0f);
                showIdSettingDialog(IdSettingDialogs.DialogType.I, new IdSettingDialogActions() {

                    @Override
                    public void onNegativeClick(String link) {
                        MainScreenTracker.getInstance().logIdSettingDialogButton(IdSettingDialogs.DialogType.I, false, false);
                    }

                    @Override
                    public void onLinkClick(String link) {
                    }

                    @Override
                    public void onPositiveClick(String link) {
                        MainScreenTracker.getInstance().logIdSettingDialogButton(IdSettingDialogs.DialogType.I, true, true);
                        Intent intent =
                                new Intent(DcardTopActivity.this, MobileWalletIDNotSetActivity.DcardNext.class);
                        androidx.activity.i_2.a("", 171);
                        String intentAction = androidx.activity.i_2.a("", 185);

                        startActivityForeground(intent, intentAction);

                    }
                });
            }

            @Override
            public void onError(int aErrorCode, ErrorData aErrorData) {
                com.ixvano.android.dcard.model.notification.NotificationRegistrar.getInstance(DCardApplication.getAppContext()).requestToken();
                showTisErrorDialog(aErrorCode, aErrorData);
            }
        });
    }

    protected void showTisErrorDialog(int aErrorCode, ErrorData aErrorData) {
        h_2.a(-6, "");
        // The SDK error code and data are converted to an ErrorSpec before showing.
        showTisErrorDialog(IdSettingDialogs.fromSdkError(aErrorCode, aErrorData));
    }

    protected void showTisErrorDialog(IdSettingDialogs.SdkErrorType aTisErrorType) {
        h_2.a(5, "");
        showTisErrorDialog(IdSettingDialogs.fromSdkErrorType(aTisErrorType));
    }

    private void showTisErrorDialog() {
        // Generic error: the default dialog type with the default logging handler.
        showIdSettingDialog(IdSettingDialogs.DefaultError.getDialogType(), null);
    }

    private void showTisErrorDialog(IdSettingDialogs.ErrorSpec aTisError) {
        h_2.a(1053, "");
        // Shows the spec's dialog with its link; each button runs the action the spec assigns to
        // that side.
        showIdSettingDialog(aTisError.getDialogType(), aTisError, new IdSettingDialogActions() {

            @Override
            public void onLinkClick(String aPackageName) {
            }

            @Override
            public void onNegativeClick(String aActionId) {
                handleAction(aTisError.getNegativeAction(), false);
            }

            @Override
            public void onPositiveClick(String aActionId) {
                handleAction(aTisError.getPositiveAction(), true);
            }

            private void handleAction(IdSettingDialogs.ButtonAction aAction, boolean aIsClickPositiveSide) {
                h_2.a(113, "");

                // Action c opens the FeliCa store link; a RuntimeException while starting it shows
                // dialog f. Every other action only logs the tap.
                switch (aAction) {
                    case c:
                        try {
                            DcardTopActivity.this.startActivity(
                                    new Intent(h_2.a(145, ""),
                                    Uri.parse(DcardTopActivity.this.getString(R.string.felica_google_play))));
                        } catch (RuntimeException ex) {
                            showIdSettingDialog(IdSettingDialogs.DialogType.f,
                                    null);
                        }
                        MainScreenTracker.getInstance().trackIdSettingDialogButton(aTisError.getDialogType(), aIsClickPositiveSide, null);
                        break;

                    default:
                        MainScreenTracker.getInstance().logIdSettingDialogButton(aTisError.getDialogType(), aIsClickPositiveSide, false);
                        break;
                }
            }

        });
    }

    protected void showIdSettingDialog(IdSettingDialogs.DialogType aTypeId, IdSettingDialogs.ErrorSpec aTisError, IdSettingDialogActions aActionHandler) {
        String linkUrl = "";

        // A null spec leaves the link URL empty.
        if (aTisError != null){
            linkUrl = aTisError.getLinkUrl();
        }

        showIdSettingDialog(aTypeId, aActionHandler, linkUrl, null);
    }

    protected void showIdSettingDialog(IdSettingDialogs.DialogType aTypeId, IdSettingDialogActions aActionHandler) {
        showIdSettingDialog(aTypeId, aActionHandler, null, null);
    }

    protected void showIdSettingDialog(IdSettingDialogs.DialogType aTypeId, IdSettingDialogActions aActionHandler, String aLinkUrl, String aLinkActionType) {
        androidx.activity.i_2.a("", 6);

        // Any progress dialog is closed first, so the ID-setting dialog is not left behind it.
        dismissProgress();

        // Types with no spec in map a show nothing; map i may supply an analytics action id.
        final IdSettingDialogs.DialogSpec dialog = com.ixvano.android.dcard.c.f.IdSettingDialogs.a.get(aTypeId);
        if (dialog == null) {
            return;
        }
        IdSettingDialogs.AnalyticsId info = com.ixvano.android.dcard.c.f.IdSettingDialogs.i.get(aTypeId);
        String actionId = null;
        if (info != null) {
            actionId = info.getActionId();
        }
        final String finalActionId = actionId;

        // Without a handler, a default one only logs positive or negative taps for this type.
        if (aActionHandler == null) {
            aActionHandler = new IdSettingDialogActions() {
                @Override
                public void onLinkClick(String aActionId) {
                }

                @Override
                public void onNegativeClick(String aActionId) {
                    MainScreenTracker.getInstance().logIdSettingDialogButton(aTypeId, false, false);
                }

                @Override
                public void onPositiveClick(String aActionId) {
                    MainScreenTracker.getInstance().logIdSettingDialogButton(aTypeId, true, false);
                }

            };
        }

        // The link is set on the spec object from the shared map, so it stays on that object for
        // whichever later show uses it.
        dialog.setLink(aLinkUrl, aLinkActionType);
        // Not resumed: the spec is held with its handler and action id for onResumeExecution, and
        // a later hold replaces it.
        if (!mIsResumed) {
            mPendingDialog = dialog;
            dialog.setActionHandler(aActionHandler);
            dialog.setActionId(finalActionId);
            return;
        }
        com.ixvano.android.dcard.d.SimpleDialogs.showDialog(
                DcardTopActivity.this,
                dialog.getTitle(this),
                dialog.getMessage(this),
                dialog.getPositiveButtonText(this),
                dialog.getNegativeButtonText(this),
                3,
                false,
                false,
                aActionHandler);
        if (!TextUtils.isEmpty(finalActionId)) {
            MainScreenTracker.getInstance().trackDialogShown(finalActionId, dialog.getMessage(this));
        }
    }

    private void webViewGidHashResponse(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo> aResponse, boolean aIsHome) {
        AuthAnswerChecker.getInstance().checkAuthResponse(
                aIsHome,
                aResponse,
                new AuthCheckListener() {
            @Override
            public void onAuthChecked(LoginAuthInfo aAuthInfoResponseData, boolean aIsResponse) {
                // A positive response loads card info through the web view path with the
                // response's member id; a negative one opens LoginTopActivity with request code 2
                // and the current tab.
                if (aIsResponse) {
                    getDcardInformationWebView(aAuthInfoResponseData.getMid(), aIsHome);
                } else {
                    Intent intent = new Intent(DcardTopActivity.this, LoginTopActivity.class);
                    intent.putExtra(androidx.activity.i_2.a("", 1333), getCurrentTab());
                    startActivityForResult(intent, 2, null);
                }
            }

            @Override
            public void onAuthCheckError(int aErrorResult) {
                // Closes the login progress; error codes other than -1 are shown on the home
                // fragment when it is present.
                dismissLoginProgressDialog();
                if (aErrorResult != -1) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (fragment instanceof com.ixvano.android.dcard.b.HomeFragment) {
                        com.ixvano.android.dcard.b.HomeFragment homeFragment = (com.ixvano.android.dcard.b.HomeFragment) fragment;
                        homeFragment.showErrorMessage(aResponse, aErrorResult);
                    }

                }
            }
        });
    }

    public void restoreNativeTabFocus() {
        mTabbarController.restoreLastNativeTab();
    }

    /**
     * DcardInfo取得処理
     */
    private void getDcardInformation(LoginAuthInfo mAuthInfoResponse) {

        // The stored card's credit number, or null when no card is stored, goes with the request
        // so the checker can compare the new result with it.
        DCCardInformation dcCard = com.ixvano.android.dcard.c.g.MemberCardInfo.getInstance().getCard();
        String creditNumber = (dcCard == null ? null : dcCard.getCreditNumber());

        mDownloadDcardInformationTask = new DownloadDcardInformationTask(creditNumber);
        mDownloadDcardInformationTask.execute(mAuthInfoResponse, isCheckHomeDisplayFlag());
    }

    /**
     * Wraps the card-info request with the credit number captured at creation; execute stores the
     * request in mDcardInfoTask so onDestroy can cancel it.
     */
    private class DownloadDcardInformationTask {
            private String creditNumber;
            DownloadDcardInformationTask(String aCreditNumber){
                creditNumber = aCreditNumber;
            }

            void cancel() {
                // Only drops the stored credit number; it does not stop a running request.
                creditNumber = null;
            }

            void execute(LoginAuthInfo mAuthInfoResponse, boolean aIsCallHome) {
                mDcardInfoTask = com.ixvano.android.dcard.model.http.apismanager.MainScreenApiTasks.getInstance().requestCardInformation(
                        new ApiTaskCallback<com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<DCCardInformation>>() {
                    private void onResult(LoginAuthInfo aAuthInfoResponse, com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult aResponse, int aErrorResult) {
                        // Handles the checker's result: -1 and -2 are special, 0 is success, other
                        // values are errors. The progress is closed and the new-card backup date
                        // stamped before any fragment check.
                        dismissProgress();
                        StateManager.State newCardType = StateManager.State.NEW_CARD;
                        if (StateManager.getState() == newCardType) {
                            app.prefs.UserPrefs.getInstance().setLastBackupDate(new Date(System.currentTimeMillis()));
                        }

                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                        if (fragment instanceof com.ixvano.android.dcard.b.HomeFragment) {
                            com.ixvano.android.dcard.b.HomeFragment homeFragment = (com.ixvano.android.dcard.b.HomeFragment) fragment;
                            // Every code except -2 tells home that card info arrived.
                            if (aErrorResult != -2) {
                                homeFragment.onCardInfoLoaded();
                            }

                            // With a launch still pending, 0 saves the member hashes or id first,
                            // then startActivityFromPushNotifications runs.
                            if (mLaunchMode != 0 && aErrorResult != -2) {
                                if (aErrorResult == 0) {
                                    if (StateManager.getState() == newCardType) {
                                        NewCardMemberIdHash.getInstance().setHash(aAuthInfoResponse.getMemberHash());
                                        NewCardPaymentHash.getInstance().setHash(aAuthInfoResponse.getPaymentHash());
                                    } else {
                                        CurrentCardMemberId.getInstance().setMid(aAuthInfoResponse.getMid());
                                    }
                                }
                                startActivityFromPushNotifications();
                            } else {
                                // With no pending launch, -1 stops and other non-zero codes show
                                // the error on home; 0 and -2 continue, and -2 also sets the flag
                                // that routes notification launches around the PIN login.
                                if (aErrorResult != -2) {
                                    if (aErrorResult == -1) {
                                        return;
                                    }
                                    if (aErrorResult != 0) {
                                        homeFragment.showCardInfoError(aResponse, aErrorResult);
                                        return;
                                    }
                                } else {
                                    mIsSkipPinLoginFromFpanChanged = true;
                                }

                                // Saves the hashes in the new-card state or the member id
                                // otherwise, then opens LoginTopActivity, whose answer arrives
                                // under REQUEST_LOGIN_TOP_ACTIVITY.
                                if (StateManager.getState() == newCardType) {
                                    NewCardMemberIdHash.getInstance().setHash(aAuthInfoResponse.getMemberHash());
                                    NewCardPaymentHash.getInstance().setHash(aAuthInfoResponse.getPaymentHash());
                                } else {
                                    CurrentCardMemberId.getInstance().setMid(aAuthInfoResponse.getMid());
                                }

                                Intent intent = new Intent(DcardTopActivity.this, LoginTopActivity.class);
                                intent.putExtra(androidx.activity.i_2.a("", -13), getCurrentTab());
                                startActivityForResult(intent, REQUEST_LOGIN_TOP_ACTIVITY);

                                // Flags a payment refetch, sends a local broadcast and closes the
                                // end drawer without animation.
                                com.ixvano.android.dcard.c.g.PaymentRefetchFlag.getInstance().setRefetchNeeded(true);
                                LocalBroadcastManager.getInstance(DcardTopActivity.this).sendBroadcast(new Intent(androidx.activity.i_2.a("", 43)));

                                if (mDrawerLayout.isDrawerOpen(8388613)) {
                                    mDrawerLayout.closeDrawer(8388613, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<DCCardInformation> aResponse) {
                        // The checker compares the response with the credit number and passes its
                        // code to onResult.
                        AuthAnswerChecker.getInstance().checkCardInfoResponse(
                                aResponse,
                                creditNumber,
                                aIsCallHome,
                                aErrorResult -> onResult(mAuthInfoResponse, aResponse, aErrorResult));
                    }
                });
            }
        }

    /**
     * ドコモのサービス画面を開く
     *
     */
    private void startDocomoServices() {
        startActivity(new Intent(this, DocomoServicesActivity.class));
    }

    /**
     * アプリ設定画面起動処理
     */
    public void startAppSetting(String aFinishIntentAction) {
        // Logs the transition from the given action before opening settings.
        MainScreenTracker.getInstance().trackScreenTransition(aFinishIntentAction, androidx.activity.i_2.a("", 103));
        startActivity(new Intent(this, SettingActivity.class));
    }

    /**
     * WebViewからのdカード情報取得処理
     *
     */
    private void getDcardInformationWebView(String aMid, boolean aIsCallHome) {

        // Clears the payment update time and sets the refetch flag before the card info request is
        // made.
        DCCardInformation dcCard = com.ixvano.android.dcard.c.g.MemberCardInfo.getInstance().getCard();
        String creditNumber = (dcCard == null ? null : dcCard.getCreditNumber());
        deletePaymentInquiryUpdateTime();
        com.ixvano.android.dcard.c.g.PaymentRefetchFlag.getInstance().setRefetchNeeded(true);
        mWebViewDcardInfoTask = com.ixvano.android.dcard.model.http.apismanager.MainScreenApiTasks.getInstance().requestCardInformation(
                new ApiTaskCallback<com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<DCCardInformation>>() {

                    @Override
                    public void onComplete(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<DCCardInformation> aResponse) {
                        AuthAnswerChecker.getInstance().checkCardInfoResponse(
                                aResponse,
                                creditNumber,
                                aIsCallHome,
                                aResult -> {
                                    // 0 and -2 store the member id and open LoginTopActivity with
                                    // request code 2; -1 only closes the login progress; other
                                    // codes also show the error on home.
                                    if (aResult == 0 || aResult == -2) {
                                        CurrentCardMemberId.getInstance().setMid(aMid);
                                        Intent intent = new Intent(DcardTopActivity.this, LoginTopActivity.class);
                                        intent.putExtra(androidx.activity.i_2.a("", 275), getCurrentTab());
                                        startActivityForResult(intent, 2, null);
                                    } else if (aResult == -1) {
                                        dismissLoginProgressDialog();
                                    } else {
                                        dismissLoginProgressDialog();
                                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                                        if (fragment instanceof com.ixvano.android.dcard.b.HomeFragment){
                                            com.ixvano.android.dcard.b.HomeFragment homeFragment = (com.ixvano.android.dcard.b.HomeFragment) fragment;
                                            homeFragment.showCardInfoError(aResponse, aResult);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * 表示中の画面に応じて支払い情報を更新する
     *
     */
    public void requestPaymentInformation(Fragment aFragment) {
        // Does nothing when logged out. Home reloads payment info, payment detail gets a refetch
        // through the controller, the stage fragment reloads, and the new-card tab only clears its
        // badge.
        if (isLoginStatus()) {
            if (aFragment instanceof com.ixvano.android.dcard.b.HomeFragment) {
                com.ixvano.android.dcard.b.HomeFragment fragment = (com.ixvano.android.dcard.b.HomeFragment) aFragment;
                fragment.requestPaymentInfo();

            } else if (aFragment instanceof com.ixvano.android.dcard.b.PaymentDetailFragment) {
                com.ixvano.android.dcard.controller.PaymentRefetchRequest.getInstance().requestRefetch(false);

            } else if (aFragment instanceof com.ixvano.android.dcard.b.DpointStageTabFragment) {
                com.ixvano.android.dcard.b.DpointStageTabFragment fragment = (com.ixvano.android.dcard.b.DpointStageTabFragment) aFragment;
                fragment.reloadData();

            } else if (aFragment instanceof com.ixvano.android.dcard.b.NewCardPaymentTabFragment) {
                com.ixvano.android.dcard.b.NewCardPaymentTabFragment fragment = (com.ixvano.android.dcard.b.NewCardPaymentTabFragment) aFragment;
                fragment.clearBadge();
            }
        }
    }

    /**
     * 現在選択中のタブ
     */
    public MainTabBar.Tab getCurrentTab() {
        return mTabbarController.getCurrentTab();
    }

    /**
     * 支払い明細をWebViewで表示するかどうか
     */
    public boolean isPaymentDisplayByWebView() {
        // Defaults to the web view; native is used only when the server turns web view off and the
        // card is missing or its member type equals a fixed value.
        boolean isPaymentWebView = true;
        if (!com.ixvano.android.dcard.c.g.ServerAppSettings.getInstance().isPaymentWebView()) {
            DCCardInformation dcCard = com.ixvano.android.dcard.c.g.MemberCardInfo.getInstance().getCard();
            if (dcCard == null || h_2.a(459, "").equals(dcCard.getMemberType())) {
                isPaymentWebView = false;
            }
        }
        return isPaymentWebView;
    }

    private void payUpdateTimeDelete() {
        boolean isLogin = isLoginStatus();
        boolean isPayFinish = app.prefs.UserPrefs.getInstance().getServiceDown();

        // Skipped when logged out or when the service-down flag is set.
        if ( !isLogin || isPayFinish ){
            return;
        }

        deletePaymentInquiryUpdateTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent aIntent) {
        super.onActivityResult(requestCode, resultCode, aIntent);

        // Routes results by request code; unknown codes are ignored.
        switch (requestCode) {
            case 1:
                // Request 1: result 1 or 2 shows the modal again and restarts the FeliCa check.
                if (resultCode == 1 || resultCode == 2) {
                    showIdInfoReadModal();
                    mDCIDFelicaCheckController = new FelicaCheckTask(mDCProgressDialog, this, this);
                    mDCIDFelicaCheckController.start();
                }
                break;
            case 2:
                // Request 2 comes from the web view login paths. On success the container fragment
                // learns login finished and the intent goes to handleLoginResult; 100001 and
                // 100002 leave the screen as is; any other result returns home and clears the
                // destination.
                dismissLoginProgressDialog();
                if (resultCode == RESULT_OK) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (fragment instanceof com.ixvano.android.dcard.b.PaymentDetailFragment) {
                        ((com.ixvano.android.dcard.b.PaymentDetailFragment) fragment).onLoginFinished(true);
                    } else if (fragment instanceof com.ixvano.android.dcard.b.HomeFragment) {
                        ((com.ixvano.android.dcard.b.HomeFragment) fragment).setLoginFinished(true);
                    }
                    handleLoginResult(aIntent);
                } else if (resultCode != 100001 && resultCode != 100002) {
                    switchHomeTab();
                    com.ixvano.android.dcard.controller.LoginDestination.resetDestination();
                }
                break;
            case 201:
                // Request 201 records a login only when it succeeded and auto login is disabled.
                if (resultCode == RESULT_OK && com.ixvano.android.dcard.d.MainScreenHelpers.isAutoLoginDisabled(this)) {
                    com.ixvano.android.dcard.controller.AppLoginState.getInstance().recordLogin();
                }
                break;
            case REQUEST_LOGIN_TOP_ACTIVITY:
                // Same rules as request 2, without telling the fragment.
                if (resultCode == RESULT_OK) {
                    handleLoginResult(aIntent);
                } else if (resultCode != 100001 && resultCode != 100002) {
                    switchHomeTab();
                    com.ixvano.android.dcard.controller.LoginDestination.resetDestination();
                }
                break;
            case REQUEST_LOGIN_PIN_FROM_GET_PAYMENT_INFO:
                // Success reloads the fragment that asked for payment info; failure returns home.
                if (resultCode == RESULT_OK) {
                    pinAuthLoginFinishFromPaymentInformation(aIntent);
                } else {
                    switchHomeTab();
                }
                break;
            case REQUEST_DACCOUNT_LOGIN_ACTIVITY:
                switch (resultCode) {
                    case RESULT_OK:
                        // Account login: OK opens LoginTopActivity; the register result opens
                        // registration and clears the destination; anything else clears the
                        // destination. Login mode 1 reinitialises notifications in the first two
                        // cases.
                        if (com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this).getLoginMode() == 1) {
                            com.ixvano.android.dcard.model.notification.NotificationSettings.getInstance(this)
                                    .initialize(com.ixvano.android.dcard.model.notification.NotificationSettings.NotificationAction.START);
                        }
                        Intent intent = new Intent(DcardTopActivity.this, LoginTopActivity.class);
                        intent.putExtra(h_2.a(52, ""), getCurrentTab());
                        startActivityForResult(intent, REQUEST_LOGIN_TOP_ACTIVITY);
                        break;
                    case RESULT_REGISTER_ACCOUNT:
                        if (com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this).getLoginMode() == 1) {
                            com.ixvano.android.dcard.model.notification.NotificationSettings.getInstance(this)
                                    .initialize(com.ixvano.android.dcard.model.notification.NotificationSettings.NotificationAction.START);
                        }
                        Intent registerActivity = new Intent(DcardTopActivity.this, DCardRegistrationActivity.class);
                        startActivityForResult(registerActivity, REQUEST_REGISTER_ACCOUNT_ACTIVITY);
                        com.ixvano.android.dcard.controller.LoginDestination.resetDestination();
                        break;
                    default:
                        com.ixvano.android.dcard.controller.LoginDestination.resetDestination();
                        break;
                }
                break;
            case REQUEST_REGISTER_ACCOUNT_ACTIVITY:
                // After registration succeeds, a mode-1 login starts.
                if (resultCode == RESULT_OK) {
                    com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this).startLogin(1);
                }
                break;
            case REQUEST_USER_POLICY:
                // Cancelling the policy finishes the activity; the requesting flag is cleared in
                // every case.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                mIsUserPolicyRequesting = false;
                break;
            case 4001:
                // Result 1 retries the chip read with the stored transaction id; any other result
                // shows a chip error.
                if (resultCode == 1) {
                    transitionIdSettingNotDcardNext(IdSettingRun.getInstance().getTransactionId());
                } else {
                    showMfiErrorDialog(com.ixvano.android.dcard.c.h.ChipError.create(IdSettingDialogs.IdErrorCategory.b,
                            IdSettingDialogs.IdErrorReason.e,
                            h_2.a(160, "")));
                }
                break;
            case 9999:
                // Request 9999 reinitialises the account manager through dAccountSettingFinish.
                dAccountSettingFinish();
                break;
            default:
                break;
        }
    }

    /**
     * ブロードキャスト・画面結果のインテントを処理する
     *
     */
    private void handleLoginResult(Intent aIntent) {
        // A null intent or empty action skips straight to the drawer rebuild at the end. The
        // action is trimmed and compared with each known action in turn; the LoginAuthInfo extra
        // is read only when extras exist.
        if (aIntent != null && !TextUtils.isEmpty(aIntent.getAction())) {
            String action = aIntent.getAction().trim();
            LoginAuthInfo mAuthInfoResponse = null;
            if (aIntent.getExtras() != null) {
                mAuthInfoResponse = (LoginAuthInfo) aIntent.getExtras().getSerializable(androidx.activity.i_2.a("", 183));
            }

            if (action.equals(androidx.activity.i_2.a("", 53))) {
                // Post-login routing: login mode 1 clears member data first, notifications are
                // reinitialised, and then a held login action decides the route with the saved
                // return tab, or without one the login destination does.
                if (com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this).getLoginMode() == 1) {
                    com.ixvano.android.dcard.c.g.MemberDataCleaner.getInstance().clearAll();
                }
                MainScreenTracker.getInstance().trackEvent(androidx.activity.i_2.a("", 3));
                com.ixvano.android.dcard.model.notification.NotificationSettings.getInstance(this)
                        .initialize(com.ixvano.android.dcard.model.notification.NotificationSettings.NotificationAction.PUSH_INIT);
                com.ixvano.android.dcard.e.b.LoginWaitingScreenStart pendingAction = com.ixvano.android.dcard.c.g.PendingLoginAction.getPendingAction();
                if (pendingAction != null) {
                    // Home destination with a saved tab other than Tab.b refreshes home and
                    // restores the saved tab when it differs from the current one.
                    if (com.ixvano.android.dcard.controller.LoginDestination.isHome() &&
                            LoginReturnPoint.getInstance().getTab() != MainTabBar.Tab.b) {
                        updateHomeScreen();

                        MainTabBar.Tab nativeTab = LoginReturnPoint.getInstance().getTab();

                        if (nativeTab != mTabbarController.getCurrentTab()){
                            restoreTab(nativeTab);
                        }
                    } else if (com.ixvano.android.dcard.controller.LoginDestination.isLastUpdate()) {
                        if (StateManager.getState()
                                == StateManager.State.NEW_CARD) {
                            switchLastUpdatePaymentDetailTab(false);
                        } else {
                            switchHomeTab(false);
                        }
                    } else if (com.ixvano.android.dcard.controller.LoginDestination.isPayment()) {
                        if (StateManager.getState()
                                == StateManager.State.NEW_CARD) {
                            switchPaymentDetailTabForNewCard(0, false);
                        } else {
                            switchPaymentDetailTabForCurrentCard(false);
                        }
                        if (getCurrentTab() == MainTabBar.Tab.d) {
                            updateHomeScreen();
                        }
                    }

                    // The held action runs only when the current tab is not Tab.b, and it is
                    // cleared in either case.
                    if (mTabbarController.getCurrentTab() != MainTabBar.Tab.b) {
                        com.ixvano.android.dcard.controller.MainScreenDialogs.getInstance().setActivity(this);
                        com.ixvano.android.dcard.controller.MainScreenDialogs.getInstance().runPendingAction(pendingAction);
                    }
                    com.ixvano.android.dcard.c.g.PendingLoginAction.setPendingAction(null);
                } else {
                    // Home destination refreshes home and reopens the page saved before login
                    // through loginFinish.
                    if (com.ixvano.android.dcard.controller.LoginDestination.isHome()){
                        updateHomeScreen();
                        loginFinish();
                    } else if (com.ixvano.android.dcard.controller.LoginDestination.isLastUpdate()){
                        if (StateManager.getState()
                                == StateManager.State.NEW_CARD) {
                            switchLastUpdatePaymentDetailTab(false);
                        } else {
                            switchHomeTab(false);
                        }
                    } else if (com.ixvano.android.dcard.controller.LoginDestination.isPayment()) {
                        if (StateManager.getState()
                                == StateManager.State.NEW_CARD) {
                            switchPaymentDetailTabForNewCard(0, false);
                        } else {
                            switchPaymentDetailTabForCurrentCard(false);
                        }
                        if (getCurrentTab() == MainTabBar.Tab.d) {
                            updateHomeScreen();
                        }
                    } else if (com.ixvano.android.dcard.controller.LoginDestination.isCampaign()
                            || com.ixvano.android.dcard.controller.LoginDestination.isCampaignPush()) {
                        // Campaign also refreshes home when tab f is current or the static
                        // home-update flag is set.
                        switchCampaignTab(false);
                        if (getCurrentTab() == MainTabBar.Tab.f || mIsUpdateHomeFlag) {
                            updateHomeScreen();
                        }
                    } else if (com.ixvano.android.dcard.controller.LoginDestination.isUrl()){
                        // URL destination opens the launch URL in the web view.
                        UrlNavigator.openWebView(this, mUrl);
                    } else {
                        switchHomeTab(false);
                    }
                }
                // The destination is cleared after either route.
                com.ixvano.android.dcard.controller.LoginDestination.resetDestination();
            } else if (action.equals(androidx.activity.i_2.a("", 1))) {
                // This action logs out, goes home and starts card registration with the received
                // auth info.
                com.ixvano.android.dcard.controller.AppLoginState.getInstance().logout();
                switchHomeTab();
                com.ixvano.android.dcard.controller.CardLinkRegistration.startCardRegistration(this, mAuthInfoResponse);
            } else if (action.equals(androidx.activity.i_2.a("", 145))) {
                // Closes the drawer, ends the session, dismisses a tagged progress modal and
                // clears the modal flag, then goes home.
                if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(8388613)) {
                    mDrawerLayout.closeDrawers();
                }
                com.ixvano.android.dcard.controller.MainSessionEnder.getInstance().setActivity(this);
                com.ixvano.android.dcard.controller.MainSessionEnder.getInstance().endSession();
                DialogFragment progressDialog = (com.ixvano.android.dcard.b.WalletSettingProgressDialog) getSupportFragmentManager()
                        .findFragmentByTag(androidx.activity.i_2.a("", 693));
                if (progressDialog != null) {
                    progressDialog.dismissAllowingStateLoss();
                    setModalIsShowing(false);
                }
                switchHomeTab();
            } else if (action.equals(androidx.activity.i_2.a("", 104))) {
                ((DCardApplication) getApplication()).setInitStart(true);
                // Marks an init start on the application, clears the destination and finishes this
                // activity.
                com.ixvano.android.dcard.controller.LoginDestination.resetDestination();
                finish();
            } else if (action.equals(androidx.activity.i_2.a("", 4))) {
                // Starts a mode-0 login with the login progress shown.
                mDrawerLayout.closeDrawers();
                showLoginProgressDialog();
                com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this).startLogin(0);
            } else if (action.equals(androidx.activity.i_2.a("", 126))) {
                mDrawerLayout.closeDrawers();
                // Requests login state with true; the result goes through webViewGidHashResponse,
                // and the request is kept for onDestroy.
                showLoginProgressDialog();
                mWebViewGidHashTask = com.ixvano.android.dcard.model.http.apismanager.MainScreenApiTasks.getInstance()
                        .requestLoginState(null, true, new ApiTaskCallback<com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo>>() {

                    @Override
                    public void onComplete(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo> aResponse) {
                        webViewGidHashResponse(aResponse, isCheckHomeDisplayFlag());
                    }
                });
            } else if (action.equals(androidx.activity.i_2.a("", -35))) {
                mDrawerLayout.closeDrawers();
                // Same request with false; the result goes to autoLoginFinish.
                showLoginProgressDialog();
                mLoginTask = com.ixvano.android.dcard.model.http.apismanager.MainScreenApiTasks.getInstance()
                        .requestLoginState(null, false, new ApiTaskCallback<com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo>>() {

                    @Override
                    public void onComplete(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo> aResponse) {
                        autoLoginFinish(aResponse);
                    }
                });
            } else if (action.equals(androidx.activity.i_2.a("", 22))) {
                // Refreshes card info when home is the container fragment.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

                if (fragment instanceof com.ixvano.android.dcard.b.HomeFragment) {
                    com.ixvano.android.dcard.b.HomeFragment homefragment = ((com.ixvano.android.dcard.b.HomeFragment)fragment);
                    homefragment.refreshCardInfo();
                }
            } else if (action.equals(androidx.activity.i_2.a("", 54))) {
                // One SSL action ends the session and shows the SSL dialog with true; the next
                // clears a login in progress and shows it with false. Both pass an int extra, -1
                // when missing.
                com.ixvano.android.dcard.controller.MainSessionEnder.getInstance().setActivity(this);
                com.ixvano.android.dcard.controller.MainSessionEnder.getInstance().endSession();
                SslCertErrorActivity.showSSLCertErrorDialog(this, true,
                        aIntent.getIntExtra(androidx.activity.i_2.a("", 36), -1));
                dismissProgress();
            } else if (action.equals(androidx.activity.i_2.a("", 2385))) {
                com.ixvano.android.dcard.controller.DAccountLogin dac = com.ixvano.android.dcard.controller.DAccountLogin.getInstance(this);
                if (dac.isLoginInProgress()) {
                    dismissLoginProgressDialog();
                    dac.clearLoginInProgress();
                }
                SslCertErrorActivity.showSSLCertErrorDialog(this, false,
                        aIntent.getIntExtra(androidx.activity.i_2.a("", 49), -1));
                dismissProgress();
            } else if (action.equals(androidx.activity.i_2.a("", 57))) {
                // Recounts unread notices and reloads the notices list when it is the container
                // fragment and saved ids exist.
                showUnreadNoticeIdNumber();

                if (app.prefs.UserPrefs.getInstance().getCart() != null) {
                    Fragment fragmentReloadList = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (mNoticeFragment != null && (fragmentReloadList instanceof com.ixvano.android.dcard.b.NoticesTabFragment)) {
                        mNoticeFragment.reloadNoticesAndPushTab(this);
                    }
                }
            } else if (action.equals(androidx.activity.i_2.a("", 3))) {
                // Forces logout and shows the screen-lock error dialog, whose button finishes the
                // activity.
                com.ixvano.android.dcard.controller.AppLoginState.getInstance().forceLogout();
                showScreenLockUnsettingErrorDialog();
            } else if (action.equals(androidx.activity.i_2.a("", 5))) {
                dismissProgress();
            } else if (action.equals(androidx.activity.i_2.a("", 45))) {
                switchCampaignTab();
            }
        }

        // The drawer is rebuilt on every call, since login state may have changed.
        updateDrawerMenuItem();
    }

    /**
     * 支払い照会の更新日時を削除する
     */
    private void deletePaymentInquiryUpdateTime() {
        // Reads the state, clears its update time and stores it back.
        com.ixvano.android.dcard.c.g.PaymentInquiryState paymentInquiryModel = com.ixvano.android.dcard.c.g.PaymentInquiryState.getInstance();
        com.ixvano.android.dcard.model.http.apiobjects.PaymentInquiryUpdate paymentInquiryManager = paymentInquiryModel.getPaymentInquiry();
        paymentInquiryManager.setUpdateTime(null);
        paymentInquiryModel.setPaymentInquiry(paymentInquiryManager);
    }

    @Override
    public void onErrorInitialize(int aTaskType, int aErrorCode, int aPaymentCode) {
        // Initialization errors show only the code.
        dispErrorDialogOnUiThread(aErrorCode, null, null);
    }

    @Override
    public void onErrorGetContractInfo(
            int preResultCode,
            int durationResultCode,
            String serialNumber,
            String mailAddress,
            String dcardId,
            boolean isDcardIdLocked,
            String dcardIdEndDate,
            String errorMessageTitle,
            String errorMessage) {
        // Only the duration result code, title and message are shown; the other parameters are not
        // used here.
        dispErrorDialogOnUiThread(
                durationResultCode,
                errorMessageTitle,
                errorMessage);
    }

    @Override
    public void onIdCheckError(int aErrorCode) {
        dispErrorDialogOnUiThread(aErrorCode, null, null);
    }

    @Override
    public void onErrorPullDcard(int resultCode, int durationResultCode,
                                 int errorType,
                                 String serialNumber,
                                 String errorMessageTitle,
                                 String errorMessage) {

    }

    @Override
    public void onErrorSetDcard(int resultCode, int durationResultCode, int errorType, String serialNumber, String errorMessageTitle, String errorMessage) {

    }

    @Override
    public void finished() {

    }

    @Override
    public void errorOccurred(int statusCd, String apduString, AppInfo appInfo) {

    }


    private void trackScreenEvent() {
        String screenName;
        // With the drawer open the option menu is logged; a visible web view fragment logs nothing
        // here; otherwise the container fragment's screen name is logged.
        boolean isOpenOptionMenu = mDrawerLayout != null && mDrawerLayout.isDrawerOpen(8388613);
        if (isOpenOptionMenu) {
            screenName = getOptionMenuScreenName();
        } else {
            Fragment webViewTwoFragment = getSupportFragmentManager().findFragmentById(R.id.webview_two);
            if (webViewTwoFragment instanceof WebViewFragment) {
                boolean isWebViewTwoShowing = webViewTwoFragment.isVisible();
                if (isWebViewTwoShowing) {
                    return;
                }
            }
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            screenName = getScreenName(fragment);
        }
        MainScreenTracker.getInstance().trackScreenResume(screenName);
    }

    /**
     * オプションメニューの画面名を返す
     *
     * @return 画面名
     */
    public String getOptionMenuScreenName() {
        int tab;
        // The name depends only on login state.
        if (isLoginStatus()) {
            tab = 25;
        } else {
            tab = 5;
        }

        return h_2.a(tab, "");
    }

    /**
     * 該当フラグメントの画面名を返す
     *
     * @return 画面名
     **/
    public String getScreenName(Fragment aFragment) {
        int message;

        // Maps fragment types to names; pager-based tabs pick a name from the current page, with a
        // fallback when the pager is not found. Unknown or null fragments give an empty name.
        if (aFragment instanceof com.ixvano.android.dcard.b.HomeFragment) {
            message = 7;
        } else if (aFragment instanceof com.ixvano.android.dcard.b.UnregisteredTopTabFragment) {
            message = 195;
        } else if (aFragment instanceof com.ixvano.android.dcard.b.PaymentDetailFragment) {
            message = 160;
        } else if (aFragment instanceof app.dashboard.LastUpdatePaymentFragment) {
            message = 931;
        } else if (aFragment instanceof com.ixvano.android.dcard.b.NewCardPaymentTabFragment) {
            ViewPager2 mViewPager = findViewById(R.id.payment_view_pager);
            if (mViewPager != null) {
                if (mViewPager.getCurrentItem() == 0) {
                    message = 3;
                } else {
                    message = 75;
                }
            } else {
                message = 108;
            }
        } else if (aFragment instanceof com.ixvano.android.dcard.b.DpointStageTabFragment) {
            message = 84;
        } else if (aFragment instanceof com.ixvano.android.dcard.b.CampaignTabFragment) {
            message = 989;
        } else if (aFragment instanceof com.ixvano.android.dcard.b.NoticesTabFragment) {
            ViewPager noticesPager = (ViewPager) findViewById(R.id.notices_pager);
            if (noticesPager != null) {
                if (noticesPager.getCurrentItem() == 0) {
                    message = 24;
                } else {
                    message = 1525;
                }
            } else {
                message = 1271;
            }
        } else {
            return "";
        }

        return h_2.a(message, "");
    }

    public void restoreTab(MainTabBar.Tab  aTab) {
        // Tab c opens payment detail, tab e campaign; others refresh the home screen.
        switch (aTab) {

            case c:
                switchPaymentDetailTab();
                break;
            case e:
                switchCampaignTab();
                break;

            default:
                updateHomeScreen();
                break;
        }
    }

    /**
     * ログイン処理終了後、ログイン前に開こうとしていた画面を復元する
     */
    private void loginFinish() {
        String errorurl;
        // Reads the URL, member id and tab saved before login, then clears the destination.
        String url = LoginReturnPoint.getInstance().getUrl();
        String mid = LoginReturnPoint.getInstance().getMid();
        MainTabBar.Tab tab = LoginReturnPoint.getInstance().getTab();
        com.ixvano.android.dcard.controller.LoginDestination.resetDestination();

        // With no saved member id or URL, nothing is reopened.
        if (mid == null || url == null) {
            errorurl = null;
        } else {
            // New-card state: same member reopens the URL with the part after a marker replaced by
            // the current payment hash; a different member reopens nothing.
            if (StateManager.getState()
                    == StateManager.State.NEW_CARD) {
                if ( ReopenPageCheck.isSameNewCardMember(mid) ) {
                    String hash = UrlNavigator.substringAfter(url, androidx.activity.i_2.a("", 5));
                    if ( ! TextUtils.isEmpty(hash) ) {
                        errorurl = url.replace(hash, NewCardPaymentHash.getInstance().getHash());
                    } else {
                        errorurl = url;
                    }
                } else {
                    errorurl = null;

                }
            } else {
                // Current card: same member reopens internal URLs only; a different member gets
                // the URL from getMemberChangedUrl.
                if ( ReopenPageCheck.isSameMember(mid) ) {
                    if ( ! ReopenPageCheck.isInternalUrl(url) ) {
                        errorurl = null;
                    } else {
                        errorurl = url;
                    }
                } else {
                    errorurl = ReopenPageCheck.getMemberChangedUrl(mid);
                }
            }
        }
        boolean isEmpty = TextUtils.isEmpty(errorurl);
        // The saved tab is restored before the URL is opened, so the page appears over it.
        restoreTab(tab);

        if (!isEmpty) {
            // While a modal shows, the URL goes to openUrl; otherwise into the web view.
            if ( mIsModalShowing ) {

                UrlNavigator.openUrl(this, errorurl);
            } else {
                UrlNavigator.openWebView(this, errorurl);
            }
        }
    }

    /**
     * ブロードキャストレシーバーの登録
     *
     */
    private void registerBroadcastReceiver() {
        // Uses LocalBroadcastManager, so only in-process senders reach the receiver, and every
        // action goes to handleLoginResult.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(androidx.activity.i_2.a("", 4));
        intentFilter.addAction(androidx.activity.i_2.a("", 1071));
        intentFilter.addAction(androidx.activity.i_2.a("", 693));
        intentFilter.addAction(androidx.activity.i_2.a("", 35));
        intentFilter.addAction(androidx.activity.i_2.a("", -58));
        intentFilter.addAction(androidx.activity.i_2.a("", 4));
        intentFilter.addAction(androidx.activity.i_2.a("", 4));
        intentFilter.addAction(androidx.activity.i_2.a("", 93));
        intentFilter.addAction(androidx.activity.i_2.a("", 663));
        intentFilter.addAction(androidx.activity.i_2.a("", 1425));
        intentFilter.addAction(androidx.activity.i_2.a("", -63));
        intentFilter.addAction(androidx.activity.i_2.a("", 3111));
        intentFilter.addAction(androidx.activity.i_2.a("", 135));
        intentFilter.addAction(androidx.activity.i_2.a("", 205));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 自動ログイン完了時の処理
     */
    private void autoLoginFinish(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo> aResponse) {
        // isHome tells whether home is shown; the launcher handles the auto-login response and
        // returns a code, and its callback returns home if logged out.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        boolean isNotHomeFragment = true;
        boolean isHome = false;
        if (fragment instanceof com.ixvano.android.dcard.b.HomeFragment) {
            isNotHomeFragment = false;
            isHome = true;
        }


        int result = PaymentAppLauncher.handleAutoLoginResult(
                this,
                isNotHomeFragment,
                aResponse,
                new ApiTaskCallback<com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo>>() {
                    @Override
                    public void onComplete(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo> aResponse) {
                        if (!isLoginStatus()) {
                            switchHomeTab();
                        }
                    }
                });

        switch (result) {
            case 0:
                // Code 0: when the member id matches the saved one, the login finishes and the
                // saved page reopens; a different or missing saved id reloads card info for the
                // new member.
                String ogMid = CurrentCardMemberId.getInstance().getMid(); //元のmidを取得
                String curMid = aResponse.getData().getMid();

                if ( ogMid != null &&  ogMid.equals(curMid)  ) {
                    dismissLoginProgressDialog();
                    loginFinish();
                } else {
                    //midが違う場合はdカード情報を再取得する
                    getDcardInformationWebView(curMid, isHome);
                }
                break;
            case 1:
                // Code 1 only closes the progress.
                dismissLoginProgressDialog();
                break;
            case -16:
            case -15:
            case -14:
            case -13:
            case -12:
            case -11:
            case -10:
                // -10 to -16 close the progress and refresh home when it is shown.
                dismissLoginProgressDialog();
                if (isHome) {
                    ((com.ixvano.android.dcard.b.HomeFragment) fragment).refreshScreen();
                }
                break;
            case -2:
                dismissLoginProgressDialog();
                switchHomeTab();
            default:
                dismissLoginProgressDialog();
                com.ixvano.android.dcard.controller.LoginDestination.resetDestination();
                break;
        }
    }

    /**
     * FeliCa有効化設定
     * @param aIsEnabled 有効判定
     */
    private void setFeliCaEnable(boolean aIsEnabled) {
        // Stores the flag and rebuilds the drawer with it.
        mIsFeliCaEnable = aIsEnabled;
        updateDrawerMenuItem(aIsEnabled);
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * FeliCa有効化チェック
     */
    private void checkMobileWalletEnable() {
        // FeliCa counts as enabled only when logged in on a chip-capable device.
        if (isLoginStatus() && com.ixvano.android.dcard.d.ChipCapability.isChipSupported(this)) {
            setFeliCaEnable(true);
        } else {
            setFeliCaEnable(false);
        }
    }

    public void setIsStartUp(boolean aStartUp) {
        mIsStartUp = aStartUp;
    }

    public boolean isStartUp() {
        return mIsStartUp;
    }

    private void showIdInfoReadModal() {
        // Shows the shared progress dialog, which startMobileWalletSetting uses as the wallet
        // modal.
        mDCProgressDialog.show(
                getSupportFragmentManager(),
                androidx.activity.i_2.a("", 4));
    }

    private void showLoginProgressDialog() {
        com.ixvano.android.dcard.controller.LoginDestination.showLoginProgress(this);
    }

    private void dismissLoginProgressDialog() {
        com.ixvano.android.dcard.controller.LoginDestination.dismissLoginProgress(this);
    }

    private void dismissProgress() {
        // Closes only when the dialog window exists.
        if (mDCProgressDialog != null && mDCProgressDialog.getDialog() != null) {
            mDCProgressDialog.dismissAllowingStateLoss();
        }
    }

    private void setSkipPaymentRequestForVersionUp(boolean aSkipPaymentRequestForVersionUp) {
        mIsSkipPaymentRequestForVersionUp = aSkipPaymentRequestForVersionUp;
    }

    public boolean isSkipPaymentRequestForVersionUp() {
        return mIsSkipPaymentRequestForVersionUp;
    }

    private void showScreenLockUnsettingErrorDialog() {
        // Posted to the main looper so the dialog is built and shown on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> displayScreenLockUnsettingErrorDialog());
    }

    private void displayScreenLockUnsettingErrorDialog() {
        Dialog dialog = createScreenLockUnsettingErrorDialog();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    private AlertDialog createScreenLockUnsettingErrorDialog() {
        final String message = getString(R.string.screen_lock_setting_error_dialog_message);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.dcard_dialog_title_notification));
        dialogBuilder.setMessage(message);
        // The dialog cannot be cancelled; its OK clears the payment update time, marks an init
        // start and finishes.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(getString(R.string.application_finish_dialog_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (com.ixvano.android.dcard.d.MainScreenHelpers.isTapTooSoon(SystemClock.elapsedRealtime())) {
                    return;
                }
                payUpdateTimeDelete();
                ((DCardApplication) getApplication()).setInitStart(true);
                finish();
                MainScreenTracker.getInstance().trackDialogPositive(h_2.a(4, ""), h_2.a(15, ""), null);
            }

        });

        MainScreenTracker.getInstance().trackDialogShown(androidx.activity.i_2.a("", -1), message);
        return dialogBuilder.create();
    }

    public void showAppFinishDialog() {
        final  Dialog dialog = createAppFinishDialog();
        dialog.show();
        // Outside touches do not close the finish dialog.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 終了ダイアログ
     * @return アプリケーション終了確認ダイアログ
     */
    private AlertDialog createAppFinishDialog() {

        final String message = getString(R.string.application_finish_dialog_message);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.application_finish_dialog_title));
        dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton(getString(R.string.application_finish_dialog_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (com.ixvano.android.dcard.d.MainScreenHelpers.isTapTooSoon(SystemClock.elapsedRealtime())) {
                    return;
                }
                // OK clears the payment update time, marks an init start and finishes; it shares
                // the tap debounce.
                payUpdateTimeDelete();
                ((DCardApplication) getApplication()).setInitStart(true);
                finish();//アプリ終了
                MainScreenTracker.getInstance().trackDialogPositive(h_2.a(48, ""), h_2.a(90, ""), null);
            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.application_finish_dialog_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (com.ixvano.android.dcard.d.MainScreenHelpers.isTapTooSoon(SystemClock.elapsedRealtime())) {
                    return;
                }
                dialogBuilder.create().dismiss();

                MainScreenTracker.getInstance().trackDialogNegative(h_2.a(2, ""), h_2.a(-9, ""), false);
            }
        });
        MainScreenTracker.getInstance().trackDialogShown(androidx.activity.i_2.a("", 4), message);
        // Starts false for each new dialog. The first back-key release only arms it and returns
        // false; the next release dismisses the dialog and consumes the event.
        mAppFinishDialogBackKeyEnable = false;
        dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (mAppFinishDialogBackKeyEnable) {
                        dialog.dismiss();
                        return true;
                    } else {
                        mAppFinishDialogBackKeyEnable = true;
                    }
                }
                return false;
            }
        });

        return dialogBuilder.create();
    }

    private void dAccountSettingFinish() {
        // Initializes the account manager; only code 0 with a successful init checks whether the
        // account changed.
        DCDAccountManager.getInstance().initialize(new com.ixvano.android.dcard.model.statemanager.AuthStateCallback() {
            @Override
            public void onFailure(int aResultCode, String aMessage) {
                super.onFailure(aResultCode, aMessage);

                com.ixvano.android.dcard.controller.DAccountLogin.getInstance(DcardTopActivity.this).onAccountSettingFinished();
                boolean dcamInitializeSuccess = DCDAccountManager.getInstance().isDcamInitializeSuccess();
                if (aResultCode == 0 && dcamInitializeSuccess) {
                    DCDAccountManager.getInstance().checkAccountChanged(new com.ixvano.android.dcard.model.statemanager.AuthStateCallback() {
                        @Override
                        public void onResult(int resultCode) {
                            super.onResult(resultCode);

                            // Result 6 loads the account from the preference store. With an
                            // account id it records login and marks a change; without one it is
                            // removed and logged-in users see a logout message. Member data is
                            // cleared either way; other results clear the destination.
                            if (6 == resultCode) {
                                com.ixvano.android.dcard.c.g.CurrentDAccount.getInstance().setAccount(app.storage.PreferenceStore.getInstance().getSessionToken(),
                                        app.storage.PreferenceStore.getInstance().getUserName());
                                if (com.ixvano.android.dcard.c.g.CurrentDAccount.getInstance().getAccountId() != null) {
                                    if (DcardTopActivity.this.isLoginStatus()) {
                                        com.ixvano.android.dcard.model.notification.NotificationSettings.getInstance(DcardTopActivity.this)
                                                .initialize(com.ixvano.android.dcard.model.notification.NotificationSettings.NotificationAction.START);
                                        com.ixvano.android.dcard.controller.AppLoginState.getInstance().recordLogin();
                                    }
                                    com.ixvano.android.dcard.controller.DAccountLogin.getInstance(DcardTopActivity.this).setAccountChanged(true);
                                } else {
                                    com.ixvano.android.dcard.controller.DAccountLogin.getInstance(DcardTopActivity.this).onAccountRemoved();
                                    if (DcardTopActivity.this.isLoginStatus()) {
                                        com.ixvano.android.dcard.model.notification.NotificationSettings.getInstance(DcardTopActivity.this)
                                                .initialize(com.ixvano.android.dcard.model.notification.NotificationSettings.NotificationAction.START);
                                        com.ixvano.android.dcard.controller.AppLoginState.getInstance().recordLogin();
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                final String message = getString(R.string.daccount_logout_dialog_message);
                                                com.ixvano.android.dcard.d.SimpleDialogs.showMessageDialog(DcardTopActivity.this,
                                                        getString(R.string.daccount_logout_dialog_title),
                                                        message,
                                                        h_2.a(5, ""),
                                                        3);
                                                MainScreenTracker.getInstance().trackDialogShown(h_2.a(697, ""), message);
                                            }
                                        });
                                    }
                                }
                                com.ixvano.android.dcard.c.g.MemberDataCleaner.getInstance().clearAll();
                            } else {
                                com.ixvano.android.dcard.controller.LoginDestination.resetDestination();
                            }
                        }
                    });
                }
            }
        });
    }

    private void deleteCardIdSettingStub(){
        // Does nothing unless cleanup is enabled; otherwise blocks the calling thread until the
        // reader reports success or error.
        if (!com.ixvano.android.dcard.d.MainScreenHelpers.isChipCleanUpEnabled()) {
            return;
        }

        // 削除完了を待ち合わせる
        final CountDownLatch latch = new CountDownLatch(1);
        com.ixvano.android.dcard.controller.q0.ChipIdSettingReader.getInstance().deleteIdSetting(new com.ixvano.android.dcard.controller.q0.ChipIdSettingReader.DeleteListener() {
            @Override
            public void onError(com.ixvano.android.dcard.c.h.ChipError error) {
                latch.countDown();
            }

            @Override
            public void onSuccess() {

                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
        }
    }

    private void deleteDcardIdSetting(){
        // Registers the transaction, marks the delete done, deletes the chip setting and asks for
        // the card list again, which comes back into onSuccessGetCards.
        TokenSdkClient.getInstance().register(new TokenSdkClient.RegistrationListener() {
            @Override
            public void onSuccess() {
                mIsIdSettingDcardDeleteCompleted = true;
                deleteCardIdSettingStub();
                TokenSdkClient.getInstance().requestCardList(DcardTopActivity.this);
            }

            @Override
            public void onError(int aErrorCode, ErrorData aErrorData) {
                showTisErrorDialog(aErrorCode, aErrorData);
            }
        }, IdSettingRun.getInstance().getTransactionId());
    }

    private void showMfiErrorDialog(com.ixvano.android.dcard.c.h.ChipError aMfiError) {
        // Chip errors go through the same dialog path as SDK errors.
        showTisErrorDialog(IdSettingDialogs.fromChipError(aMfiError));
    }

    private void startMobileWalletFixSettingActivity() {
        IdSettingRun setting = IdSettingRun.getInstance();

        Intent intent = new Intent(DcardTopActivity.this, MobileWalletFixSettingActivity.DcardNext.class);
        String fixDate;

        // The nega setting chooses the nega text, otherwise the normal text, sent with the expiry
        // values through startActivityForeground.
        if (setting.isNegaSetting()) {
            fixDate = getString(R.string.mobile_wallet_fix_id_nega_setting);
        } else {
            fixDate = getString(R.string.mobile_wallet_fix_id_setting);
        }
        intent.putExtra(androidx.activity.i_2.a("", 4), fixDate);
        intent.putExtra(androidx.activity.i_2.a("", 3249), setting.getExpirationTimeString());
        intent.putExtra(androidx.activity.i_2.a("", 4), setting.getNegaExpiration());

        startActivityForeground(intent, androidx.activity.i_2.a("", 1269));
    }

    /**
     * フォアグラウンドの時だけアクティビティを表示し、それ以外は再開時まで保留する
     */
    private void startActivityForeground(Intent aIntent, String aFinishIntentAction) {
        // Null intents are ignored; while not resumed the intent is held for onResumeExecution,
        // replacing any earlier one.
        if (aIntent != null) {
            if (mIsResumed) {
                startActivity(aIntent);
            } else {
                mDCIntentUtils = new PendingScreenStart(aIntent);
            }

             // Only wallet flows started as modal transitions log the transition.
             if(mIsModalTransltion){
                 MainScreenTracker.getInstance().trackScreenTransition(h_2.a(177, ""), aFinishIntentAction);
            }
        }
    }

    /**
     * WebViewで明細を開く
     *
     */
    private void openPaymentDetailWebView(boolean aIsAnimate) {
        // Does nothing while a web view shows. The URL is the payment base plus the cached id, or
        // the current billing month id, plus a separator and 2 in the new-card state.
        if (UrlNavigator.isWebViewShowing(this)) {
            return;
        }

        mTabbarController.selectPaymentWebTab();

        StringBuilder webViewTwoUrl = new StringBuilder();

        webViewTwoUrl.append(UrlProvider.getInstance().getPayDetailUrl());
        String id = app.prefs.UserPrefs.getInstance().getCachedNumber();
        if (TextUtils.isEmpty(id)) {
            id = com.ixvano.android.dcard.d.MainScreenHelpers.getCurrentBillingMonthId();
        }

        webViewTwoUrl.append(id);
        if (StateManager.getState()
                == StateManager.State.NEW_CARD) {
            webViewTwoUrl.append(h_2.a(713, ""));
            webViewTwoUrl.append(2);
        }
        UrlNavigator.addWebViewFragment(this, webViewTwoUrl.toString(), aIsAnimate);
    }

    @Override
    public void onCompleteIdFelicaCheck() {
        // The new-card state asks the SDK for the card list, which answers through
        // onSuccessGetCards and related callbacks; other states go to checkAuthState.
        if (StateManager.getState()
                == StateManager.State.NEW_CARD) {
            TokenSdkClient.getInstance().requestCardList(this);
        }
        else {
            checkAuthState();
        }
    }

    @Override
    public void onErrorGetCardInfo(int preResultCode, int durationResultCode, boolean isDcardIdLocked, boolean isD, String dcardId, int negaDcardIdEndDate, boolean isNegaDcardIdLocked) {
        dispErrorDialogOnUiThread(durationResultCode, null, null);
    }

    @Override
    public void onIdFelicaCheckError(int aErrorCode) {
        // In the new-card state the error dialog's progress is closed first.
        if (StateManager.getState()
                == StateManager.State.NEW_CARD) {
            mMobileWalletSettingDialog.dismissProgressDialog();
        }

        dispErrorDialogOnUiThread(aErrorCode, null, null);
    }

    @Override
    public void onShowErrorDialog() {
        // When the error dialog window exists, the wallet progress dialog is dismissed.
        if (mMobileWalletSettingDialog.getDialog() != null) {
            mDCProgressDialog.dismiss();
        }
    }

    /**
     * エラーダイアログを表示する（再開前なら保留する）
     * @param aErrorCode エラーコード
     * @param aErrorTitle タイトル
     * @param aErrorDetail メッセージ
     */
    private void dispErrorDialogOnUiThread(int aErrorCode, String aErrorTitle, String aErrorDetail) {

        // Dialogs shown now use the full error only when title and detail are both non-null,
        // otherwise just the code; the show runs on the UI thread.
        if (com.ixvano.android.dcard.d.MainScreenHelpers.canShowDialog(this)) {
            if (aErrorTitle != null && aErrorDetail != null) {
                mMobileWalletSettingDialog.setError(aErrorCode, aErrorTitle, aErrorDetail);
            } else {
                mMobileWalletSettingDialog.setErrorCode(aErrorCode);
            }
            mMobileWalletSettingDialog.setProgressDialog(mDCProgressDialog);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mMobileWalletSettingDialog.show(getSupportFragmentManager(), h_2.a(2451, ""));

                    if (mIsModalTransltion) {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                        String screenName = getScreenName(fragment);
                        MainScreenTracker.getInstance().trackScreenTransition(h_2.a(1131, ""), screenName);
                    }
                }
            });

        } else {
            // Otherwise stores code, title and detail for onResumeExecution; on replay a null
            // title or detail means only the code is used.
            mIsShowDialog = true;

            mMobileWalletSettingDialog.setErrorCode(aErrorCode);
            mMobileWalletSettingDialog.setErrorTitle(aErrorTitle);
            mMobileWalletSettingDialog.setErrorDetail(aErrorDetail);
        }
    }

    /**
     * プッシュ通知処理
     */
    public void initPushNotification(com.ixvano.android.dcard.model.notification.NotificationSettings.NotificationAction aNotice) {
        // Does nothing without Play services. Success handles and clears notifications; failure
        // turns off push and may show a resolution dialog.
        if (!PlayServicesState.isInstalled(this)) {
            return;
        }
        com.ixvano.android.dcard.model.notification.NotificationRegistrar.getInstance(this)
                .queryStatus(new com.ixvano.android.dcard.model.notification.RegistrationCallback() {
            @Override
            public void onResult(boolean aIsSuccess, int aErrorCode) {
                if (aIsSuccess) {
                    com.ixvano.android.dcard.model.notification.NotificationManagerWrapper initUtil =
                            com.ixvano.android.dcard.model.notification.NotificationManagerWrapper.getInstance(getApplicationContext());
                    initUtil.handleNotification(aNotice);
                    initUtil.clearNotifications();
                } else {
                    app.prefs.UserPrefs.getInstance().setPushEnabled(false);
                    showGooglePlayServiceErrorDialog(aErrorCode);
                }
            }
        });
    }


    /**
     * Google Play開発者サービスのエラーダイアログを表示する
     *
     */
    private void showGooglePlayServiceErrorDialog(int aErrorCode) {
        GoogleApiAvailability availability =
                com.ixvano.android.dcard.model.notification.NotificationRegistrar.getInstance(this).getRegistry();
        // Only user-resolvable errors show a dialog.
        if (availability != null && availability.isUserResolvableError(aErrorCode)) {
            Dialog errorDialog = availability.getErrorDialog(
                    this,
                    aErrorCode,
                    PLAY_SERVICES_RESOLUTION_REQUEST);
            if (errorDialog != null) {
                errorDialog.show();
            }
        }
    }

    private void setupRevoSettingButton() {
        View button = findViewById(R.id.setting_icon);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (com.ixvano.android.dcard.d.MainScreenHelpers.isTapTooSoon(SystemClock.elapsedRealtime())) {
                        return;
                    }
                    // Shows a progress dialog built with int 12 and marks a modal as showing.
                    Bundle bundle = new Bundle();
                    bundle.putInt(h_2.a(645, ""), 12);
                    com.ixvano.android.dcard.b.WalletSettingProgressDialog.newProgressDialog(bundle).show(getSupportFragmentManager(), h_2.a(-77, ""));
                    setModalIsShowing(true);
                }
            });
        }
    }

    private void launchDpointcardScreen() {
        mDpointcardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (com.ixvano.android.dcard.d.MainScreenHelpers.isTapTooSoon(SystemClock.elapsedRealtime())) {
                    return;
                }
                // Opens the point card screen after the tap debounce.
                Intent intent = new Intent(DcardTopActivity.this, DpointcardActivity.class);
                startActivity(intent);
            }
        });
    }

    private void launchDpaymentApp() {
        mDpaymentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (com.ixvano.android.dcard.d.MainScreenHelpers.isTapTooSoon(SystemClock.elapsedRealtime())) {
                    return;
                }
                // Launches the payment app through the launcher with true.
                PaymentAppLauncher.getInstance().launchPaymentApp(true);
            }
        });
    }

    private void launchDmpsScreen() {
        mDmpsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (com.ixvano.android.dcard.d.MainScreenHelpers.isTapTooSoon(SystemClock.elapsedRealtime())) {
                    return;
                }
                // When direct site access is available, logs an event and opens the URL in the
                // browser; otherwise shows a progress dialog built with int 16.
                if (com.ixvano.android.dcard.c.g.DirectPaymentSiteAccess.getInstance().isAvailable()) {
                    MainScreenTracker.getInstance().logEvent(h_2.a(4, ""));
                    String dmpsUrl = getString(R.string.launch_dmps_url);
                    UrlNavigator.openInBrowser(DcardTopActivity.this, dmpsUrl);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(h_2.a(41, ""), 16);
                    com.ixvano.android.dcard.b.WalletSettingProgressDialog.newProgressDialog(bundle).show(getSupportFragmentManager(), h_2.a(6, ""));
                    setModalIsShowing(true);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
        // Non-back keys use default handling.
        if (aKeyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(aKeyCode, aEvent);
        }

        boolean isHandled = false;
        FragmentManager fragments = getSupportFragmentManager();

        WebViewFragment twoFragment = (WebViewFragment) fragments.findFragmentByTag(h_2.a(31, ""));
        com.ixvano.android.dcard.b.DpointStageTabFragment paymentFragment = (com.ixvano.android.dcard.b.DpointStageTabFragment) fragments.findFragmentByTag(h_2.a(1161, ""));
        app.dashboard.LastUpdatePaymentFragment certificateFragment = (app.dashboard.LastUpdatePaymentFragment) fragments.findFragmentByTag(h_2.a(51, ""));
        // Back goes to a visible web view fragment first, then pops the stage fragment and resets
        // the screen name from the tab, then pops the last-update fragment; unhandled back shows
        // the finish dialog. False is returned in every case.
        if (twoFragment != null && twoFragment.isVisible()) {
            isHandled = twoFragment.handleBackPressed();
        } else if (paymentFragment != null && paymentFragment.isVisible()) {
            fragments.popBackStack();
            isHandled = true;
            String screenName = getScreenNameFromDpointStage();
            if (!TextUtils.isEmpty(screenName)) {
                MainScreenTracker.getInstance().setCurrentScreen(screenName);
            }
        } else if (certificateFragment != null && certificateFragment.isVisible()) {
            fragments.popBackStack();
            isHandled = true;

            MainScreenTracker.getInstance().setCurrentScreen(h_2.a(345, ""));
        }

        if (isHandled == false) {
            showAppFinishDialog();
        }
        return false;
    }

    public String getScreenNameFromDpointStage() {
        String screenName;
        MainTabBar.Tab tab = getCurrentTab();
        // Tab b and tab c give names; other tabs give empty, which onKeyDown does not set.
        switch (tab) {
            case b:
                screenName = h_2.a(3, "");
                break;
            case c:
                screenName = h_2.a(741, "");
                break;
            default:
                screenName = "";
                break;
        }

        return screenName;
    }

    @Override
    public void onTabbarClick(MainTabBar.Tab aTab) {
        // Taps on the current tab are ignored; other tabs route by constant.
        if (mTabbarController.getCurrentTab() != aTab) {
            switch (aTab) {
                case b:
                    switchHomeTab();
                    break;
                case c:
                    switchPaymentDetailTab();
                    break;
                case e:
                    switchCampaignTab();
                    break;
                case g:
                    switchShopListTab();
                    break;
                case h:
                    switchNotificationTab();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * プッシュ通知タップ後処理
     *
     */
    private boolean startActivityFromPushNotifications(){
        String webviewErrorMessage = getString(R.string.error_message_e99_004);
        boolean isLoginStatus = isLoginStatus();
        boolean isPaymentInquiryNow = app.prefs.UserPrefs.getInstance().getServiceDown();
        boolean result = false;
        boolean canViewNotice = false;
        boolean isNoticeRead = true;

        // canViewNotice needs login, the service-down flag off and no skip flag; when true,
        // notification launches go through PIN login first.
        if (isLoginStatus && !isPaymentInquiryNow && !mIsSkipPinLoginFromFpanChanged) {
            canViewNotice = true;
        }

        // Mode 1 opens campaign, mode 2 PIN login or last update, mode 3 routes the URL by type;
        // other modes do nothing and return false.
        switch (mLaunchMode) {
            case 1:
                switchCampaignTab();
                result = true;
                break;
            case 2:
                if ( canViewNotice ){
                    showPinAuthLogin(PIN_LOGIN_START_MODE_NOTIFICATION_USE);
                } else {
                    switchLastUpdatePaymentDetailTab(false);
                }
                result = true;
                break;
            case 3:
                if (com.ixvano.android.dcard.d.MainScreenHelpers.isValidUrl(mUrl)) {

                    // Server-pattern URLs go to campaign, internal URLs to the web view, others to
                    // the browser; a browser that cannot open the URL leaves the notice unread.
                    if (UrlNavigator.matchesServerPattern(mUrl)) {

                        if ( canViewNotice ) {
                            showLoginPinScreenForNotificationCampaign();
                        } else {
                            switchCampaignTab();
                        }

                    } else if ( UrlNavigator.isInternalUrl(mUrl) ) {

                        if ( canViewNotice ) {
                            showLoginPinScreenForNotificationWebView();
                        } else {
                            UrlNavigator.openWebView(this, mUrl);
                        }

                    } else {
                        if ( canViewNotice ) {
                            showLoginPinScreenForNotificationBrowser();
                        } else {
                            if (!UrlNavigator.openInBrowser(this, mUrl)) {
                                isNoticeRead = false;
                            }
                        }
                    }
                    result = true;
                } else {
                    // An invalid URL shows an error and leaves the notice unread.
                    com.ixvano.android.dcard.d.SimpleDialogs.showMessageDialog
                            (
                                    DcardTopActivity.this,
                                    getString(R.string.error_title_e99_004),
                                    webviewErrorMessage,
                                    h_2.a(5, ""),
                                    3);
                    MainScreenTracker.getInstance().trackDialogShown(h_2.a(-12, ""), webviewErrorMessage);
                    isNoticeRead = false;
                }
                break;
            default:
                break;
        }

        // Marks the notice read and refreshes the badge; the notice id and mode are cleared so
        // this runs once per launch.
        if (isNoticeRead) {
            pushNoticeRead(mNoticeId);
            showUnreadNoticeIdNumber();
        }
        mNoticeId = "";
        mLaunchMode = 0;

        return result;
    }

    /**
     * プッシュ通知既読処理
     * @param aNoticeId プッシュ通知ID
     */
    private void pushNoticeRead(String aNoticeId) {
        // Removes the id from the saved ids when not empty.
        if (!TextUtils.isEmpty(aNoticeId)) {
            app.prefs.UserPrefs.getInstance().removeCartItem(aNoticeId);
        }
    }


    /**
     * 各PINログインへの遷移
     */
    private void showLoginPinScreenForNotificationCampaign() {
        showPinAuthLogin(PIN_LOGIN_START_MODE_CAMPAIGN_URL);
    }

    /**
     * 各PINログインへの遷移
     */
    private void showLoginPinScreenForNotificationWebView() {
        showPinAuthLogin(PIN_LOGIN_START_MODE_WEBVIEW2_URL);
    }

    /**
     * 各PINログインへの遷移
     */
    private void showLoginPinScreenForNotificationBrowser() {
        showPinAuthLogin(PIN_LOGIN_START_MODE_BROWSER_URL);
    }

    private void showPinAuthLogin(int loginStartMode) {
        Intent intent = new Intent(this, LoginTopActivity.class);
        // Adds the current tab; the mode adds the URL or a flag, and campaign and notification
        // modes clear the init flag. Launch mode is reset before the start.
        intent.putExtra(h_2.a(3, ""),  getCurrentTab());
        switch (loginStartMode) {
            case PIN_LOGIN_START_MODE_WEBVIEW2_URL:
                intent.putExtra(h_2.a(3, ""), mUrl);
                break;
            case PIN_LOGIN_START_MODE_CAMPAIGN_URL:
                mIsInitDcardTopActivity = false;
                intent.putExtra(h_2.a(3, ""), mUrl);
                break;
            case PIN_LOGIN_START_MODE_BROWSER_URL:
                intent.putExtra(h_2.a(86, ""), mUrl);
                break;
            case PIN_LOGIN_START_MODE_NOTIFICATION_USE:
                mIsInitDcardTopActivity = false;
                intent.putExtra(h_2.a(126, ""), true);
                break;
            case PIN_LOGIN_START_MODE_NORMAL:
            default:
                break;
        }
        mLaunchMode = 0;
        startActivityForResult(intent, REQUEST_LOGIN_TOP_ACTIVITY);
    }


    private  void pinAuthLoginFinishFromPaymentInformation(Intent aIntent) {
        if (aIntent != null) {
            String action = aIntent.getAction().trim();
            // One action reloads the container fragment with the manual flag; another goes through
            // handleLoginResult.
            if(h_2.a(-56, "").equals(action)) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                boolean isManual =  aIntent.getBooleanExtra(h_2.a(1161, ""), false);

                if ( fragment instanceof com.ixvano.android.dcard.b.HomeFragment){

                    ((com.ixvano.android.dcard.b.HomeFragment)fragment).reload( isManual);
                } else if ( fragment instanceof com.ixvano.android.dcard.b.DpointStageTabFragment){
                    ((com.ixvano.android.dcard.b.DpointStageTabFragment)fragment).reload( isManual);
                } else if ( fragment instanceof com.ixvano.android.dcard.b.PaymentDetailFragment){
                    ((com.ixvano.android.dcard.b.PaymentDetailFragment)fragment).reload( isManual);
                }

            } else if (h_2.a(287, "").equals(action)) {
                handleLoginResult(aIntent);
            }
        }
    }

    public void setBottomSheetState(int aState) {
        // Writes a static field, so the state is shared by all instances.
        mBottomSheetState = aState;
    }

    public int getBottomSheetState() {
        return mBottomSheetState;
    }

    public static void setUpdateHomeFlag(boolean aUpdateHomeFlag) {
        mIsUpdateHomeFlag = aUpdateHomeFlag;
    }

    public void startMobileWalletSetting(boolean aIsModalTransition) {
        // Resets the run state and delete guards, shows the modal and starts the flow once it is
        // displayed.
        mIsModalTransltion = aIsModalTransition;
        IdSettingRun.getInstance().clear();
        mIsIdSettingDcardNextDeleteCompleted = false;
        mIsIdSettingDcardDeleteCompleted = false;
        showIdInfoReadModal();
        mDCProgressDialog.setShowListener(new com.ixvano.android.dcard.b.WalletSettingProgressDialog.ShowListener() {
             @Override
             public void onShow(DialogInterface aDialog) {

                 boolean isNeedConfirm;

                 // The new-card state needs no confirmation, and a busy SDK shows dialog K
                 // instead; other states need confirmation.
                 if (StateManager.getState()
                         == StateManager.State.NEW_CARD) {
                     isNeedConfirm = false;
                     if (TokenSdkClient.getInstance().isBusy()) {
                         showIdSettingDialog(IdSettingDialogs.DialogType.K, null);
                         return;
                     }
                 } else {
                     isNeedConfirm = true;
                 }

                 checkDcardUpdateMobileWalletSetting(isNeedConfirm);
                 // Clears the listener after starting the check.
                 mDCProgressDialog.setShowListener(null);
            }
        });
    }

    private void checkDcardUpdateMobileWalletSetting(boolean isNeedConfirm){
        // The new-card state uses the new-card login-state call, others the standard one; both
        // results go to cardChangeResponseParserForMobileWalletSetting.
        if ( !isNeedConfirm ) {
            com.ixvano.android.dcard.model.http.apismanager.MainScreenApiTasks.getInstance()
                    .requestNewCardLoginState(null, true, new ApiTaskCallback<com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo>>() {
                @Override
                public void onComplete(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo> aResponse) {
                    cardChangeResponseParserForMobileWalletSetting(aResponse, false);
                }
            });
        } else {
            com.ixvano.android.dcard.model.http.apismanager.MainScreenApiTasks.getInstance()
                    .requestLoginState(null, true, new ApiTaskCallback<com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo>>() {
                @Override
                public void onComplete(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo> aResponse) {
                    cardChangeResponseParserForMobileWalletSetting(aResponse, true);
                }
            });
        }
    }

    public boolean isDisplayingAppealDpaymentDialog() {
        return mIsDisplayingAppealDpaymentDialog;
    }

    public void setDisplayingAppealDpaymentDialog(boolean aDisplayingAppealDpaymentDialog) {
        mIsDisplayingAppealDpaymentDialog = aDisplayingAppealDpaymentDialog;
    }

    public static boolean isNeedShowAppealDpaymentDialog() {
        return sIsNeedShowAppealDpaymentDialog;
    }

    public static void setNeedShowAppealDpaymentDialog(boolean aIsNeedShowAppealDpaymentDialog) {
        sIsNeedShowAppealDpaymentDialog = aIsNeedShowAppealDpaymentDialog;
    }

    public boolean isEnableUpdatePaymentInfo() {
        boolean isLoginStatus = isLoginStatus();
        boolean result = false;
        // Logged in with no notification launch handled: when payment data is not loaded and this
        // is not the initial creation, returns true without a request; otherwise requests login
        // state with the init flag and clears it. Other paths return false.
        if ( isLoginStatus ) {
            boolean isSkip = startActivityFromPushNotifications();
            if (!isSkip){
                  StateManager.State type = StateManager.getState();
                  boolean isInit;
                  if ((type == StateManager.State.NEW_CARD
                          && com.ixvano.android.dcard.c.g.PaymentInfoLoadState.getInstance().isNewCardLoaded()) ||
                        (type != StateManager.State.NEW_CARD
                                && com.ixvano.android.dcard.c.g.PaymentInfoLoadState.getInstance().isCurrentCardLoaded())){
                      isInit = mIsInitDcardTopActivity ;
                  } else {
                      isInit = mIsInitDcardTopActivity ;

                      if (!isInit) {
                          return true;
                      }
                  }
                  checkDcardUpdate(isInit);
                  mIsInitDcardTopActivity = false;
            }
        } else {
            startActivityFromPushNotifications();
        }

        return result;
    }

    public boolean isLaunchHome(){
        return mLaunchMode == 0;
    }

    public void setMainLayoutLayerType(int aType) {
        // A hardware layer is set in a post to the layout; other types are set immediately.
        if (aType == View.LAYER_TYPE_HARDWARE) {
            mMainLayout.post(new Runnable() {
                @Override
                public void run() {
                    mMainLayout.setLayerType(aType, null);
                }
            });
        } else {
            mMainLayout.setLayerType(aType, null);
        }
    }

    public void setModalIsShowing(boolean aIsShowing) {
        mIsModalShowing = aIsShowing;
    }

    public void setVisibilityTopToolBarForFragment(Fragment aFragment) {
        mTabbarController.updateTopToolBarVisibility(aFragment);
    }

    private void checkDcardUpdate(boolean aIsCallFromAppLaunch) {
        // Picks the login-state API by card state; both results go to
        // dCardApplicationAuthApiFinish with the launch flag.
        mCardChangeApiTask = StateManager.getState()
                == StateManager.State.NEW_CARD
                ? com.ixvano.android.dcard.model.http.apismanager.MainScreenApiTasks.getInstance()
                .requestNewCardLoginState(null, true, new ApiTaskCallback<com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo>>() {
            @Override public void onComplete(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo> aResponse) {
                dCardApplicationAuthApiFinish(aResponse, aIsCallFromAppLaunch);
            }
        })
                : com.ixvano.android.dcard.model.http.apismanager.MainScreenApiTasks.getInstance()
                .requestLoginState(null, true, new ApiTaskCallback<com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo>>() {
            @Override public void onComplete(com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult<LoginAuthInfo> aResponse) {
                dCardApplicationAuthApiFinish(aResponse, aIsCallFromAppLaunch);
            }
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onRecommendIdReadListDataChanged() {
        // Recounts the badge when read-state data changes.
        showUnreadNoticeIdNumber();
    }
}
