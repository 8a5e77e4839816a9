/*
 * Robolectric tests drive the app's information, setting, help, link and web-view screens and
 * check where each tap leads: to another screen, to a browser intent, or to a fragment in the
 * screen's container. Before each test a local HTTPS app server and an OCSP responder start, the
 * default socket factory is pointed at the server's test CA, the clock moves on by a growing
 * number of hours, and a fake browser is registered for http and https links. Helpers open an
 * activity, tap with a two-second clock step, idle the main looper and then read the next started
 * intent. A cached server profile whose pattern takes every site moves site links from the browser
 * into the in-app WebViewFragment, and it is cleared after every test. The OCSP responder is
 * restarted with the server's leaf serial revoked to check that the help page then closes.
 */
package com.ixvano.android.dcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.http.apiobjects.ApiSettings;
import com.ixvano.dcard.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import appserver.AppServer;
import appserver.HttpsListener;
import ocsp.OcspResponder;

import app.dashboard.AppInfoFragment;
import app.dashboard.DPointCardFragment;
import app.dashboard.DpointCardWebFragment;
import app.dashboard.OpenSourceLicenseFragment;
import app.dashboard.WebViewFragment;
import app.network.request.UrlProvider;
import app.storage.ApiSettingsCache;
import app.storage.SessionCookieStore;
import app.util.UrlNavigator;
import fragments.TermsOfServiceFragment;

/**
 * The static hour counter and the two servers outlive single tests, while the profile cache is
 * reset after each one, so tests may run in any order.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest {

    /** the tap guard remembers the last tap across tests: each test starts an hour after the last one */
    private static int sTestHour;

    /**
     * The app server's pages over https, its test CA trusted and answered for by the OCSP responder; started in
     * the test's sandbox, so that TLS runs on the security provider Robolectric installs there.
     */
    @Before
    public void startServers() throws Exception {
        // Started before every test but stopped only once, after the whole class.
        AppServer.start(AppServer.DEFAULT_PORT);
        startOcsp(Collections.emptyList());
        // Set again for every test so that HttpsURLConnection in the current sandbox uses the
        // listener's factory, which trusts the test CA.
        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsListener.socketFactory());
    }

    @AfterClass
    public static void stopServers() {
        // Stopped in the reverse order of starting: the responder first, then the app server.
        OcspResponder.stop();
        AppServer.stop();
    }

    /**
     * Restarts the responder, which signs with the listener's CA and key; the serials in revoked
     * are the certificates it reports as revoked, and an empty list revokes none.
     */
    private static void startOcsp(List<BigInteger> revoked) throws Exception {
        OcspResponder.start(OcspResponder.DEFAULT_PORT, HttpsListener.ca(), HttpsListener.caKey(), revoked);
    }

    @Before
    public void installBrowser() {
        // Pre-increment makes the steps 1 h, 2 h, 3 h and so on, so every test starts more than an
        // hour after any tap of an earlier test and lands outside the one-second guard.
        ShadowSystemClock.advanceBy(Duration.ofHours(++sTestHour));
        // a browser on the device answers the app's VIEW intents (their action is a hidden string)
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        pm.addActivityIfNotPresent(browser);
        // The action is left empty as the app's own VIEW intents use it; only the category and
        // schemes below narrow the match.
        IntentFilter filter = new IntentFilter("");
        // Implicit startActivity resolves only activities whose filter has CATEGORY_DEFAULT, so
        // the browser would not match without it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        // Both schemes are added so that plain http links resolve too.
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // setup() runs create, start, postCreate, resume and visible, so views and click listeners
        // exist on return.
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** taps like a user: the app ignores taps closer than one second apart */
    private static void tap(Activity activity, int id) {
        // Two seconds is more than the one-second guard, so successive taps on the same screen all
        // register.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Runs posted work such as fragment transactions and activity starts before the caller
        // asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next start; null means nothing started and fails here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void assertStarts(Activity activity, int id, Class<?> screen) {
        tap(activity, id);
        // The launched screen is compared by the class name of the intent's explicit component.
        assertEquals(screen.getName(), started(activity).getComponent().getClassName());
    }

    private static void assertBrowserOpens(Activity activity, int id, String url) {
        tap(activity, id);
        // A browser launch is checked by the intent's data, which must equal the URL exactly.
        assertEquals(url, started(activity).getDataString());
    }

    @Test
    public void settingScreenOpensSecuritySiteTermsAppInfoAndSendsPushSwitch() {
        SettingActivity activity = open(SettingActivity.class);
        // no session: the auto-login row is hidden, the security link goes to the procedure site
        assertEquals(View.GONE, activity.findViewById(R.id.auto_login_area).getVisibility());
        // isShown is false when any ancestor isn't visible, so the GONE area also hides the
        // switch.
        assertFalse(activity.findViewById(R.id.setting_switch_autologin).isShown());
        assertBrowserOpens(activity, R.id.security_setting_app, activity.getString(R.string.setting_procedure_site_url));

        // this screen's own tap guard runs on the wall clock: each tap below is on a fresh screen
        activity = open(SettingActivity.class);
        tap(activity, R.id.appsetting_to_terms_of_service);
        // Each row replaces the content of R.id.setting_main with its own fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.setting_main) instanceof TermsOfServiceFragment);
        activity = open(SettingActivity.class);
        tap(activity, R.id.appsetting_to_app_info);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.setting_main) instanceof AppInfoFragment);
        activity = open(SettingActivity.class);
        tap(activity, R.id.appsetting_to_open_source_license);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.setting_main) instanceof OpenSourceLicenseFragment);

        // the push switch hands the new setting to the push server and waits for its answer
        Switch push = activity.findViewById(R.id.setting_switch_push);
        // The switch's state before the click is read so the test holds for either stored setting.
        boolean before = push.isChecked();
        push.performClick();
        assertEquals(!before, push.isChecked());
        // Checked right after the click: the new state shows at once, but the switch stays
        // disabled because no answer has come back within the test.
        assertFalse(push.isEnabled());
    }

    @Test
    public void procedureAndHelpScreensOpenTheirSubScreens() {
        // The same screen serves six taps in a row; tap() moves the clock two seconds each time,
        // so none is swallowed by the guard.
        DCardSettingProcedureActivity procedure = open(DCardSettingProcedureActivity.class);
        assertStarts(procedure, R.id.registration_information_setting, RegistrationInformationSettingActivity.class);
        assertStarts(procedure, R.id.revolving_payment_setting, RevolvingCreditSettingActivity.class);
        assertStarts(procedure, R.id.payment_installments_setting, SplitLaterSettingActivity.class);
        assertStarts(procedure, R.id.cashing_setting, CashingSettingActivity.class);
        assertStarts(procedure, R.id.add_switch_card, AddSwitchCardActivity.class);
        assertStarts(procedure, R.id.payment_simulation, PaymentSimulationActivity.class);

        RevolvingCreditSettingActivity revolving = open(RevolvingCreditSettingActivity.class);
        assertStarts(revolving, R.id.revolving_payment_general, RevolvingCreditGeneralActivity.class);
        assertStarts(revolving, R.id.revolving_payment_by_instalments, RevolvingCreditExceedActivity.class);

        HelpActivity help = open(HelpActivity.class);
        assertStarts(help, R.id.first_use, ToCustomersOnFirstUseActivity.class);
        assertStarts(help, R.id.inquiry_on_line, InquiryOnLineActivity.class);
        assertStarts(help, R.id.inquiry_on_chat, InquiryOnChatActivity.class);

        // The intermediate screen is opened inline because it is used for a single tap only.
        assertStarts(open(ToCustomersOnFirstUseActivity.class), R.id.dCard_benefits, TutorialActivity.class);
    }

    @Test
    public void linkScreensHandTheirSiteToTheBrowser() {
        // Each row is the screen class, the button id and the string resource of the URL the
        // browser must receive.
        Object[][] links = {
                {RegistrationInformationSettingActivity.class, R.id.registar_info_dcard, R.string.dcard_site_register_phone_number_url},
                {RevolvingCreditGeneralActivity.class, R.id.revolving_payment_cashing_revolving_etc_payment_item_inquiry,
                        R.string.url_revolving_payment_cashing_revolving_etc_payment_item_inquiry},
                {RevolvingCreditExceedActivity.class, R.id.revolving_payment_paid_at_the_store, R.string.store_revolving_site_url},
                {SplitLaterSettingActivity.class, R.id.installment_payment_paid_later, R.string.url_pay_later_installments},
                {CashingSettingActivity.class, R.id.cashing_general, R.string.cashing_general_url},
                {AddSwitchCardActivity.class, R.id.gold_card_upgrade, R.string.upgrade_gold_site_url},
                {PaymentSimulationActivity.class, R.id.revolving_payment_simulation_screen, R.string.revolving_payment_simulation_url},
                {InquiryOnLineActivity.class, R.id.inquiry_on_line_button, R.string.url_deeplink_line_inquiry},
                {InquiryOnChatActivity.class, R.id.inquiry_on_chat_button, R.string.url_chat},
        };
        for (Object[] link : links) {
            // The rows are Object[], so the class needs an unchecked cast back to an Activity
            // type.
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) link[0]);
            // The expected URL is read from the opened activity's resources, the same source the
            // screen uses.
            assertBrowserOpens(activity, (Integer) link[1], activity.getString((Integer) link[2]));
        }
    }

    @Test
    public void siteLinksOpenTheWebPageOverTheScreen() throws Exception {
        // before the server profile has come, UrlNavigator.openUrl hands the site to the browser
        FragmentActivity help = open(HelpActivity.class);
        // No profile is cached here, since forgetProfile cleared it after the previous test.
        tap(help, R.id.report_loss_or_theft_help);
        assertNull(help.getSupportFragmentManager().findFragmentById(R.id.webview_two));
        // Without the profile the tap starts an intent carrying the site's URL instead of adding
        // the fragment.
        assertNotNull(started(help).getData());

        // with a profile whose pattern takes the site, it shows it in a WebViewFragment on R.id.webview_two
        cacheProfileTakingEverySite();
        // Each row pairs a screen with the button whose site should open in R.id.webview_two once
        // the profile is cached.
        Object[][] links = {
                {DCardSettingProcedureActivity.class, R.id.security_setting},
                {DCardRegistrationActivity.class, R.id.register_dcard_button},
                {DocomoServicesActivity.class, R.id.docomo_services_my_docomo},
                {HelpActivity.class, R.id.report_loss_or_theft_help},
        };
        for (Object[] link : links) {
            @SuppressWarnings("unchecked")
            FragmentActivity activity = open((Class<? extends FragmentActivity>) link[0]);
            // The clock is advanced as tap() would do, but the click below skips tap() so that the
            // main looper is not idled.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            activity.findViewById((Integer) link[1]).performClick();
            // checked before the looper runs on: the page check runs on a worker
            activity.getSupportFragmentManager().executePendingTransactions();
            // Only the fragment's presence is checked, not the page it loads.
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.webview_two) instanceof WebViewFragment);
        }
    }

    @Test
    public void afterRevolvingLinkOpensTheWebViewScreenWithItsUrl() {
        RevolvingCreditSettingActivity activity = open(RevolvingCreditSettingActivity.class);
        tap(activity, R.id.revolving_payment_paid_later);
        Intent intent = started(activity);
        assertEquals(WebViewTwoWithNavigationBar.class.getName(), intent.getComponent().getClassName());
        // The started screen must receive UrlProvider's after-revolving URL in its extra.
        assertEquals(UrlProvider.getInstance().getAfterRevolvingUrl(), intent.getStringExtra(""));
    }

    @Test
    public void tabBarScreenShowsTheAfterRevolvingPage() {
        // The screen is built with the revolving button's id as its extra, the way a launcher
        // would pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewOneActivityWithTabBar.class)
                .putExtra("", R.id.revolving_payment_paid_later);
        WebViewOneActivityWithTabBar activity = Robolectric.buildActivity(WebViewOneActivityWithTabBar.class, intent).setup().get();
        // Idled so that a fragment posted after setup reaches the container before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.webview_one_containt) instanceof WebViewFragment);
    }

    /** The server profile, whose pattern list (under the hidden key "") takes every site into the app's web view. */
    private static void cacheProfileTakingEverySite() throws JSONException {
        ApiSettings profile = new ApiSettings();
        profile.parse(new JSONObject().put("", new JSONArray().put("https?://")));
        // The cache is a singleton that outlives the test; forgetProfile clears it afterwards.
        ApiSettingsCache.getInstance().setProfile(profile);
    }

    @After
    public void forgetProfile() {
        // Without this reset a later test would find the profile, and links it expects in the
        // browser would open in the web view.
        ApiSettingsCache.getInstance().setProfile(null);
    }

    /** A request of the page for the URL, as the WebView hands it to shouldInterceptRequest. */
    private static WebResourceRequest request(Uri url) {
        // Every method of the proxy returns the URL, so only getUrl gives a meaningful answer; a
        // client calling another method would not get its expected type.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> url);
    }

    /** The page of the Help screen's loss-or-theft button, once OcspWebView's check on its worker has answered. */
    private static WebView openHelpPage(HelpActivity help) throws Exception {
        cacheProfileTakingEverySite();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The click is made without idling, like in the loop of
        // siteLinksOpenTheWebPageOverTheScreen.
        help.findViewById(R.id.report_loss_or_theft_help).performClick();
        help.getSupportFragmentManager().executePendingTransactions();
        // This chain works only if the profile made the click add the fragment and its view is
        // already built.
        WebView page = help.getSupportFragmentManager().findFragmentById(R.id.webview_two).getView().findViewById(R.id.web_view_2);
        // Polls up to 500 times at 10 ms, about five seconds, until a URL loads or the screen
        // starts finishing; each pass idles the main looper so results posted from the worker can
        // run.
        for (int i = 0; i < 500 && shadowOf(page).getLastLoadedUrl() == null && !help.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void helpPageLoadsOverHttpsWithAGoodCertificateAndClosesWithARevokedOne() throws Exception {
        HelpActivity help = open(HelpActivity.class);
        WebView page = openHelpPage(help);
        String url = shadowOf(page).getLastLoadedUrl();
        // With a good certificate, the loaded URL is the help screen's loss-or-theft URL.
        assertEquals(help.getString(R.string.report_loss_or_theft_site_url), url);
        assertEquals("https", Uri.parse(url).getScheme());
        assertFalse(help.isFinishing());

        // Restarted with the server's leaf certificate serial, so the next page check meets a
        // revoked certificate.
        startOcsp(Collections.singletonList(HttpsListener.leaf().getSerialNumber()));
        try {
            help = open(HelpActivity.class);
            // A fresh screen is opened because the first one already holds a loaded page.
            page = openHelpPage(help);
            // the check's failure broadcast closes the page and the screen
            assertNull(shadowOf(page).getLastLoadedUrl());
            assertTrue(help.isFinishing());
        } finally {
            // Restored in finally so that a failed assertion cannot leave the leaf revoked for
            // later tests.
            startOcsp(Collections.emptyList());
        }
    }

    @Test
    public void pageClosesOnTheUsageHistoryTargetOnly() throws Exception {
        HelpActivity help = open(HelpActivity.class);
        WebView page = openHelpPage(help);
        UrlProvider urls = UrlProvider.getInstance();
        // The target is URL-encoded and appended to the login URL, as a redirect carrying its
        // destination.
        String login = urls.getLoginOtherAccountUrl();
        // the targets differ only in the login URL's query
        for (String target : new String[] {urls.getDcardSiteUrl(), urls.getUsgeHistoryUrl()}) {
            Uri url = Uri.parse(login + Uri.encode(target));
            // The client is called directly with the built request, as the WebView would call it
            // for a page load.
            shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request(url));
            shadowOf(Looper.getMainLooper()).idle();
            // The target is the message; for the dcard site URL the fragment must remain (expected
            // true), and for the usage history URL it must be gone (expected false).
            assertEquals(target, target.equals(urls.getDcardSiteUrl()),
                    help.getSupportFragmentManager().findFragmentById(R.id.webview_two) instanceof WebViewFragment);
        }
    }

    @Test
    public void homePageLinksAreNoErrorPages() {
        // WebViewFragment logs the user out on an error page (as built, the hidden prefix "" of
        // UrlNavigator.handleSpecialUrl takes every link before that check)
        UrlProvider urls = UrlProvider.getInstance();
        // The primary prefix plus "top" is a normal page, whereas the first auth-cookie-expired
        // URL with a query and the session-1 expiry URL count as error pages.
        assertFalse(UrlNavigator.isErrorUrl(urls.getPrimaryUrlPrefix() + "top"));
        assertTrue(UrlNavigator.isErrorUrl(urls.getAuthCookieExpiredUrls().get(0) + "?code=E1"));
        assertTrue(UrlNavigator.isErrorUrl(urls.getSession1ExpiresUrl()));
    }

    @Test
    public void webViewScreenBackKeyGoesBackInThePageThenClosesTheScreen() {
        WebViewTwoWithNavigationBar activity = open(WebViewTwoWithNavigationBar.class);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = activity.findViewById(R.id.web_view_2);
        // Two history entries give the page a previous page for the back key to reach.
        shadowOf(page).pushEntryToHistory(UrlProvider.getInstance().getHelpUrl());
        shadowOf(page).pushEntryToHistory(UrlProvider.getInstance().getOtherUrl());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The first press calls goBack once and leaves the screen open.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Two seconds pass, as in tap(), before the second press.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.getOnBackPressedDispatcher().onBackPressed(); // on the first page the key closes the screen
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webViewScreenCloseButtonFinishesIt() {
        WebViewTwoWithNavigationBar activity = open(WebViewTwoWithNavigationBar.class);
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity, R.id.web_view_2_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dpointCardScreenShowsTheCardAndItsBackButtonCloses() {
        DpointcardActivity activity = open(DpointcardActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DPointCardFragment);
        tap(activity, R.id.back_button);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dpointCardLoginPageLeftWhileLoadingLetsItsRedirectPass() {
        // A session cookie is stored for this test only and cleared in finally, so later tests
        // start signed out.
        SessionCookieStore.SessionCookie cookie = new SessionCookieStore.SessionCookie();
        cookie.parseCookieString("sid=session-1");
        SessionCookieStore.getInstance().setSessionCookie(cookie);
        try {
            DpointcardActivity activity = open(DpointcardActivity.class);
            DpointCardWebFragment login = new DpointCardWebFragment();
            // The login fragment is added and removed at once, keeping its WebView in order to
            // simulate a page still loading after the screen is left.
            activity.getSupportFragmentManager().beginTransaction().add(R.id.container, login).commitNow();
            WebView page = (WebView) login.getView();
            activity.getSupportFragmentManager().beginTransaction().remove(login).commitNow();
            UrlProvider urls = UrlProvider.getInstance();
            Uri url = Uri.parse(urls.getLoginOtherAccountUrl() + Uri.encode(urls.getDpointNwAuthUrl()));
            // the page reaches the redirect on the WebView's worker after the screen has been left
            shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request(url));
            shadowOf(Looper.getMainLooper()).idle();
            // The redirect arriving after removal must not finish the host screen.
            assertFalse(activity.isFinishing());
        } finally {
            SessionCookieStore.getInstance().setSessionCookie(null);
        }
    }

    @Test
    public void threeDSecurePromotionOpensTheSiteOrFinishesWithTheAnswer() {
        DC3DSecurePromotionActivity activity = open(DC3DSecurePromotionActivity.class);
        // A fresh screen is opened afterwards because this one has already started the browser.
        assertBrowserOpens(activity, R.id.setting_3d_secure_button, activity.getString(R.string.url_3d_secure_site));

        activity = open(DC3DSecurePromotionActivity.class);
        // the answer is kept by UserPrefs.setSubscribed, which no getter reads back (see report)
        tap(activity, R.id.setting_3d_secure_already);
        // The screen reports RESULT_OK to its caller and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyScreenShowsACheckToTickOnceTheTermsHaveCome() throws InterruptedException {
        ActivityController<ApplicationPrivacyPolicyActivity> screen =
                Robolectric.buildActivity(ApplicationPrivacyPolicyActivity.class).setup();
        ApplicationPrivacyPolicyActivity activity = screen.get();
        // Polls up to 25 times at 20 ms, about half a second, until the agreement area shows.
        for (int i = 0; i < 25 && !activity.findViewById(R.id.agreement_button_container).isShown(); i++) {
            Thread.sleep(20); // ConfigFetcher's answer (empty offline; the stored terms file is shown)
            shadowOf(Looper.getMainLooper()).idle();
        }
        ImageView check = activity.findViewById(R.id.agreement_check_button);
        assertTrue(check.isShown());
        // A positive intrinsic height shows that the check image actually has a drawable.
        assertTrue(check.getDrawable().getIntrinsicHeight() > 0);
        View agree = activity.findViewById(R.id.agreement_button);
        // The agree button stays disabled until the check is selected.
        assertFalse(agree.isEnabled());
        tap(activity, R.id.tap_agreement_check_button);
        assertTrue(check.isSelected());
        assertTrue(agree.isEnabled());
        // Destroying the screen unregisters its receiver, so it cannot take broadcasts meant for
        // later tests.
        screen.pause().stop().destroy(); // its receiver takes every broadcast of the hidden action ""
    }

    @Test
    public void permissionScreenExplainsThenAsksForThePermission() {
        PermissionActivity activity = open(PermissionActivity.class);
        tap(activity, R.id.permission_next_button);
        // Tapping next asks for the permission with request code 101.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void certErrorAndForcedUpdateScreensShowTheirDialogs() {
        SslCertErrorActivity ssl = open(SslCertErrorActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The error dialog is looked up as the fragment the screen adds under its tag.
        assertTrue(ssl.getSupportFragmentManager().findFragmentByTag("") instanceof dialog.SslCertErrorDialog);

        open(ObligationUpdateActivity.class);
        // Opening the forced-update screen sets the version-up flag on the application singleton.
        assertTrue(DCardApplication.getInstance().isDisplayingVersionUp());
    }
}
