package com.ixvano.android.dcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.network.request.UrlProvider;
import app.prefs.UserPrefs;
import app.storage.CardSettings;
import app.storage.SessionCookieStore;
import app.storage.UserInfoCache;
import app.util.SharedPrefs;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.c.g.ServerAppSettings;
import com.ixvano.android.dcard.controller.AuthAnswerChecker;
import com.ixvano.android.dcard.model.http.apiobjects.AppVersionInfo;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apismanager.ApiTaskResult;
import com.ixvano.android.dcard.model.statemanager.DCDAccountManager;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;

import idmanager.IdManagerService;
import util.VersionStore;
import version.AppVersion;

/**
 * The start and the main screen. Every request goes through RequestManager, whose network check
 * asks for the system service "" (a hidden name, null): each client answers at once with an empty answer
 * (status 0) and nothing reaches the server; the hooks run on those answers. All settings share the
 * preference key "", so a read meets whatever type was stored last; and the session cookie is never stored
 * (SharedPrefs.putString2 takes the hidden charset ""), so the main screen is never logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final DCardApplication mApp = (DCardApplication) RuntimeEnvironment.getApplication();
    private ActivityController<DcardTopActivity> mMain;

    /** A fresh install: UserPrefs (a singleton) may hold another test's values in memory. */
    @Before
    public void freshInstall() {
        UserPrefs.getInstance().setLoggedIn(false);
        UserPrefs.getInstance().setTutorialShown(false);
        UserPrefs.getInstance().setEnabled(true);
        SharedPrefs.getPreferences().edit().clear().commit();
    }

    @After
    public void tearDown() {
        if (mMain != null) {
            mMain.pause().stop().destroy(); // its broadcast receiver goes with it
        }
        UserInfoCache.getInstance().setUserInfo(null);
        StateManager.reset();
        com.ixvano.android.dcard.c.g.MemberDataCleaner.getInstance().clearAll();
        DCDAccountManager.getInstance().destroy();
    }

    private static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /** Not made visible: the drawer's MenuAdapter asks for the LayoutInflater by a hidden service name (null). */
    private DcardTopActivity openMainScreen() {
        mMain = Robolectric.buildActivity(DcardTopActivity.class);
        mMain.create().start().resume();
        settle();
        return mMain.get();
    }

    private static void keepSessionCookie() {
        SessionCookieStore.SessionCookie cookie = new SessionCookieStore.SessionCookie();
        cookie.parseCookieString("sid=session-1");
        SessionCookieStore.getInstance().setSessionCookie(cookie);
    }

    private static AppVersionInfo versionAnswer(String version) throws Exception {
        AppVersionInfo info = new AppVersionInfo();
        info.parseResponse(new JSONObject("{\"\":[{\"\":\"" + version + "\"}]}")); // its keys are hidden strings ("")
        return info;
    }

    private AlertDialog dialog(int message) {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView text = shown.findViewById(android.R.id.message);
            if (shown.isShowing() && text != null && mApp.getString(message).equals(text.getText().toString())) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    @Test
    public void secondStartDoesNotRunTheFirstRunBlock() {
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
        } catch (ClassCastException stop) {
            // the first-run block stops in SessionManager.clearAllState: it reads the cookie as a String from
            // the key "" under which UserPrefs.setLoggedIn has just stored a Boolean
        }
        assertTrue(UserPrefs.getInstance().getLoggedIn());

        VersionStore.getInstance().setPreviousVersionCode(AppVersion.getVersionCode(mApp)); // as the first start would
        keepSessionCookie();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(SessionCookieStore.getInstance().getCachedSessionCookie());
        assertNotNull(shadowOf(splash).getNextStartedActivity()); // it went on to route
    }

    @Test
    public void freshStartWithAutoLoginOffLogsOut() {
        UserPrefs.getInstance().setEnabled(false); // the setting screen's auto-login switch
        SharedPrefs.getPreferences().edit().clear().commit();
        keepSessionCookie();
        mApp.setInitDcardTopActivity(true); // Splash.onResume, just before it routes here
        try {
            Robolectric.buildActivity(DcardTopActivity.class).create();
        } catch (ClassCastException stop) {
            // after the logout the screen stops at its own login check (DcardTopActivity:257): it reads the cookie
            // as a String from the key "" under which the logout has just stored a Boolean
        }
        assertNull(SessionCookieStore.getInstance().getCachedSessionCookie());
    }

    @Test
    public void launchInformationComesThroughTheClientsAndEachHookRunsOnItsAnswer() {
        ServerAppSettings.getInstance().setSettings(true, "stale", true);
        DcardTopActivity top = openMainScreen();
        // the terms hook (ConfigFetcher's answer) asks for the consent; the settings hook took the settings' values
        assertEquals(ApplicationPrivacyPolicyActivity.class.getName(),
                shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        assertEquals(CardSettings.getInstance().getPrimaryNumber(), ServerAppSettings.getInstance().getCampaignUrl());
        assertEquals(CardSettings.getInstance().isNotifyEnabled(), ServerAppSettings.getInstance().isCampaignWebView());
    }

    @Test
    public void tooOldVersionLeadsToTheForcedUpdateWhoseButtonOpensTheStoreAndComesBack() throws Exception {
        AppVersionInfo answer = versionAnswer("9");
        UserInfoCache.getInstance().setUserInfo(answer); // kept by ApiRequests from an earlier answer
        DcardTopActivity top = openMainScreen();
        Intent forced = shadowOf(top).getNextStartedActivity();
        assertEquals(ObligationUpdateActivity.class.getName(), forced.getComponent().getClassName());
        assertTrue(mApp.isDisplayingVersionUp());

        // a browser for the store URL; the intent's action is a hidden string (""), and so are the answer's keys,
        // so the store URL is the one value the answer carries
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent("", Uri.parse(answer.getStoreUrl())), browser);
        ObligationUpdateActivity update = Robolectric.buildActivity(ObligationUpdateActivity.class, forced).setup().get();
        settle();
        dialog(R.string.force_version_up_dialog_message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(answer.getStoreUrl(), shadowOf(update).getNextStartedActivity().getDataString()); // SyncActionHandler
        assertNotNull(dialog(R.string.force_version_up_dialog_message));
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(update.isFinishing());
    }

    @Test
    public void newerVersionInTheStoreOffersTheUpdateAndReportsAStoreThatCannotOpen() throws Exception {
        mApp.getPackageManager().setInstallerPackageName(mApp.getPackageName(), "com.android.vending");
        UserInfoCache.getInstance().setUserInfo(versionAnswer("9"));
        openMainScreen();
        AlertDialog offer = dialog(R.string.any_version_up_dialog_message);
        assertTrue(mApp.isDisplayingVersionUp());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(mApp.isDisplayingVersionUp()); // onAnyVersionUpDialogClick
        assertNotNull(dialog(R.string.version_up_google_play_message));
    }

    @Test
    public void newCardAnswerTakesTheNewCardBranchAndOpensThePaymentSite() throws Exception {
        DcardTopActivity top = openMainScreen();
        DCCardInformation card = new DCCardInformation();
        // the new-card member types and the key of the G-ID flag are hidden strings (""); the flag's value is "1"
        card.toObject(new JSONObject("{\"Session\":{},\"membertype\":\"\",\"\":\"1\"}"));
        // the card information answer as MainScreenApiTasks hands it on: the client's own answer is empty offline
        ApiTaskResult<DCCardInformation> answer = ReflectionHelpers.callConstructor(ApiTaskResult.class, ClassParameter.from(Object.class, card));
        AuthAnswerChecker.getInstance().checkCardInfoResponse(answer, null, true, result -> { });
        assertTrue(UrlProvider.getInstance().getPayDetailUrl().startsWith(top.getString(R.string.url_pay_detail_new_card)));

        IntentFilter view = new IntentFilter("");
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(browser, view);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        top.findViewById(R.id.dmps_icon).performClick();
        assertEquals(top.getString(R.string.launch_dmps_url), shadowOf(top).getNextStartedActivity().getDataString());
    }

    @Test
    public void accountChangeToAnotherAccountKeepsTheSession() {
        String idManager = mApp.getString(R.string.dacountmanager_package_name);
        PackageInfo info = new PackageInfo();
        info.packageName = idManager;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = idManager;
        shadowOf(mApp.getPackageManager()).installPackage(info);
        ComponentName service = new ComponentName("", ""); // hidden names
        Intent bind = new Intent().setComponent(service);
        shadowOf(mApp).setComponentNameAndServiceForBindService(service,
                Robolectric.buildService(IdManagerService.class, bind).create().get().onBind(bind));
        DcardTopActivity top = openMainScreen();
        keepSessionCookie();
        top.onActivityResult(DCDAccountManager.DCAM_ACCOUNT_REQUEST_CODE, 0, null); // back from the ID manager's setting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotNull(SessionCookieStore.getInstance().getCachedSessionCookie()); // the new account is taken, no logout
    }

    @Test
    public void homeTabSendsNoPlaceholderAsTheAmount() {
        DcardTopActivity top = openMainScreen();
        // the home tab as switchHomeTab shows it to a logged-in member; its payment request waits for
        // DcardTopActivity.isEnableUpdatePaymentInfo, which needs a login (never, see above)
        top.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, com.ixvano.android.dcard.b.HomeFragment.newInstance()).commitNow();
        TextView amount = top.findViewById(R.id.home_payment_amount);
        assertEquals("", amount.getText().toString());
        amount.performClick();
        top.getSupportFragmentManager().executePendingTransactions();
        assertNull(top.getSupportFragmentManager().findFragmentById(R.id.webview_two));
    }

    @Test
    public void mainScreenStartsOnceTheNotificationQuestionIsAnswered() {
        UserPrefs.getInstance().setNotificationPermissionAsked(true); // as the first start's question leaves it
        assertFalse(openMainScreen().isFinishing()); // its start asks Google Play services, which read the manifest
    }

    @Test
    public void walletErrorDialogKeepsItsCodeWhenTheScreenIsRecreated() {
        DcardTopActivity top = openMainScreen();
        com.ixvano.android.dcard.e.b.MobileWalletErrorDialog error = new com.ixvano.android.dcard.e.b.MobileWalletErrorDialog();
        error.setErrorCode(518); // as dispErrorDialogOnUiThread sets it up
        error.show(top.getSupportFragmentManager(), "error");
        settle();
        android.os.Bundle state = new android.os.Bundle(); // a rotation, short of the layout (see openMainScreen)
        mMain.pause().stop().saveInstanceState(state).destroy();
        mMain = Robolectric.buildActivity(DcardTopActivity.class);
        mMain.create(state).start();
        settle();
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(mApp.getString(R.string.mobile_wallet_error_message, 518), text.getText().toString());
    }

    @Test
    public void lastUpdatePaymentScreenKeepsItsTopSpaceWhenRecreated() {
        DcardTopActivity top = openMainScreen();
        top.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, app.dashboard.LastUpdatePaymentFragment.newInstance(true), "payment").commitNow();
        android.os.Bundle state = new android.os.Bundle();
        mMain.pause().stop().saveInstanceState(state).destroy();
        mMain = Robolectric.buildActivity(DcardTopActivity.class);
        mMain.create(state).start();
        settle();
        androidx.fragment.app.Fragment payment = mMain.get().getSupportFragmentManager().findFragmentByTag("payment");
        assertEquals(android.view.View.VISIBLE, payment.getView().findViewById(R.id.space_top).getVisibility());
    }

    @Test
    public void beforeLoginListShowsACardWhoseFieldsAreAllFilled() throws Exception {
        JSONObject answer = new JSONObject("{\"items\":[{\"\":\"1\"}]}"); // a card's keys are hidden strings ("")
        com.ixvano.android.dcard.model.http.apiobjects.CardList cards = new com.ixvano.android.dcard.model.http.apiobjects.CardList();
        cards.toObject(answer);
        app.storage.CardListCache.getInstance().saveItems(answer, cards.getItems());
        DcardTopActivity top = openMainScreen();
        top.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new com.ixvano.android.dcard.b.UnregisteredTopTabFragment()).commitNow();
        settle();
        android.widget.ListView list = top.findViewById(R.id.before_login_list);
        assertEquals(3, list.getAdapter().getCount()); // its two headers and the card
    }

    @Test
    public void paymentPeriodRequestOfASignedOutUserAnswersItsListenerOnce() {
        final java.util.concurrent.atomic.AtomicInteger answers = new java.util.concurrent.atomic.AtomicInteger();
        app.card.flow.PeriodFetcher.Listener listener = new app.card.flow.PeriodFetcher.Listener() {
            public void onPeriodResult(boolean hasMore) { answers.incrementAndGet(); }
            public void onFinished(boolean success) { answers.incrementAndGet(); }
        };
        app.card.flow.PeriodFetcher.getInstance().reset();
        assertEquals(2, app.card.flow.PeriodFetcher.getInstance().requestData(listener));
        settle();
        assertEquals(1, answers.get());
    }

    @Test
    public void bannerRotationScrollsOnTheMainThread() throws Exception {
        androidx.fragment.app.FragmentActivity a = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        androidx.fragment.app.Fragment host = new androidx.fragment.app.Fragment();
        a.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        final java.util.List<Thread> threads = new java.util.concurrent.CopyOnWriteArrayList<>();
        androidx.recyclerview.widget.RecyclerView area = new androidx.recyclerview.widget.RecyclerView(a) {
            @Override
            public LayoutManager getLayoutManager() {
                threads.add(Thread.currentThread());
                return super.getLayoutManager();
            }
        };
        a.setContentView(area);
        java.util.ArrayList<model.BannerViewModel> items = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) items.add(new model.BannerViewModel(new com.ixvano.android.dcard.model.http.apiobjects.BannerItem()));
        app.card.flow.BannerAdapter banners = new app.card.flow.BannerAdapter(host);
        assertTrue(banners.init(area, items));
        try {
            // the slide-in ends and starts the timer, whose first tick comes 5 s later on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            threads.clear();
            Thread.sleep(5500);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(threads.isEmpty());
            for (Thread t : threads) assertEquals(Looper.getMainLooper().getThread(), t);
        } finally {
            banners.stop(true);
        }
    }
}
