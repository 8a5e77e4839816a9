/*
 * Shows a login page inside a WebView and turns a successful web login into a card information
 * request. initVariables picks the login URL, the URL that signals success and the mode from the
 * launch intent, and initData then clears all cookies and posts the login URL with two extra
 * headers. Each later navigation passes through shouldContinueLoading, which copies the stored
 * user cookie to the login host and, on reaching the success URL, refreshes the stored session
 * data and requests card information, whose response goes to CardResponseHandler. Lifecycle
 * methods keep the web view, the pending request and CardResponseHandler's current activity in
 * step, and a local broadcast can close the screen.
 */
package com.ixvano.android.dcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.storage.SessionCookieStore;

import com.ixvano.android.dcard.view.widget.DAccountLoginWebView;
import com.ixvano.dcard.R;

import app.api2.ApiRequestExecutor;
import app.api2.ApiCallback;
import app.api2.BaseApiResponse;
import app.card.flow.CardResponseHandler;
import app.card.flow.SessionManager;
import app.network.request.UrlProvider;
import app.network.RequestManager.RequestTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.AmountFormatter;
import app.util.UrlNavigator;
import app.util.Logger;

import keycodec.KeyedDecoder;
import stringcodec.TextDecoder;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.util.HashMap;

/**
 * D Account login screen. Loading by rendering webview.
 */
public class DAccountLoginActivity extends BaseActivity implements DAccountLoginWebView.ContinueLoadingListener {
    private static final String CLASS_NAME = "";

    /**
     * extra mode
     */
    public static final String EXTRA_MODE = "";
    /**
     * check forced mode
     */
    public static final String FORCED_LOGIN = "";
    /**
     * normal mode
     */
    public static final int NORMAL_MODE = 0;
    /**
     * other mode
     */
    public static final int OTHER_MODE = 1;
    /**
     * forced mode
     */
    public static final int FORCED_MODE = 2;
    public static final int ALIGN_MODE = 3;

    /**
     * Web view that renders the login pages; onDestroy destroys it and sets the field to null,
     * which is why the other lifecycle methods check it for null first.
     */
    private DAccountLoginWebView mWebView;
    /**
     * Pending card information request, kept so that onStop and onDestroy can cancel it while it
     * is still running.
     */
    private RequestTask mCardInforTask;
    /**
     * Page posted first by postWithCustomHeader; its host also decides which URLs receive the
     * stored user cookie, and its scheme, host and port give the origin the session stores are
     * refreshed for.
     */
    private String mLoginUrl;
    /**
     * Reaching a URL that AmountFormatter.isSameUrl treats as equal to this one counts as a
     * finished login.
     */
    private String mLoginSuccessCheckUrl;
    /**
     * One of NORMAL_MODE, OTHER_MODE or FORCED_MODE as set by initVariables; it decides whether
     * initData waits for UrlNavigator and whether a cached session cookie is required before card
     * information is requested.
     */
    private int mLoginMode;
    /**
     * Local receiver created in initVariables and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;
    /**
     * True while the next URL seen by shouldContinueLoading is the initial login page, which then
     * loads without any success check; OTHER_MODE sets it to false, so even the first URL is
     * checked.
     */
    private boolean mIsFirstRequest = true;

    /**
     * Header name to value pairs sent with the first login page request; filled once at class load
     * and only read afterwards.
     */
    private static final HashMap<String, String> CUSTOM_HEADERS;

    // headers sent together with the login page request
    static {
        // Both keys are computed once at class load; if the two keys came out equal, the second
        // put would replace the first value and only one header would be sent.
        CUSTOM_HEADERS = new HashMap<>();
        int firstKeySeed = TextDecoder.seed();
        String firstKey = TextDecoder.decode(firstKeySeed * 4 % firstKeySeed == 0 ? ""
                : TextDecoder.decode("", 37), 21);
        int firstValueSeed = TextDecoder.seed();
        CUSTOM_HEADERS.put(firstKey, TextDecoder.decode(firstValueSeed * 5 % firstValueSeed == 0 ? ""
                : KeyedDecoder.decode(107, ""), 5));
        int secondKeySeed = TextDecoder.seed();
        String secondKey = TextDecoder.decode(secondKeySeed * 5 % secondKeySeed != 0
                ? TextDecoder.decode("", 105) : "", 168);
        int secondValueSeed = TextDecoder.seed();
        CUSTOM_HEADERS.put(secondKey, TextDecoder.decode(secondValueSeed * 3 % secondValueSeed != 0
                ? TextDecoder.decode("", 122) : "", 765));
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.d_account_login);
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_d_account_login;
    }

    /**
     * Runs before the views exist: it registers the close receiver, hands the application's window
     * manager to the WebView provider, and then sets the login URLs, mode and first-request flag
     * from the launch intent.
     */
    @Override
    protected void initVariables(Bundle savedInstanceState) {

        registerBroadcastReceiver();
        // The window manager comes from the application context rather than from this activity,
        // and avoidMemoryLeak stores it in the WebView provider; onDestroy stores null there
        // again.
        int serviceSeed = KeyedDecoder.seed();
        avoidMemoryLeak((WindowManager) getApplicationContext().getSystemService(KeyedDecoder.decode(207,
                serviceSeed * 4 % serviceSeed != 0 ? KeyedDecoder.decode(12, "") : "")));

        Intent intentForced = getIntent();
        int forcedSeed = KeyedDecoder.seed();
        // A true boolean extra selects forced mode and takes precedence over the int mode extra;
        // the forced URL is used both to load and to detect success.
        if (intentForced.getBooleanExtra(KeyedDecoder.decode(6,
                forcedSeed * 2 % forcedSeed != 0 ? KeyedDecoder.decode(28, "") : ""), false)) {

            mLoginUrl = UrlProvider.getInstance().getWebLoginForcedUrl();
            mLoginMode = FORCED_MODE;
            mLoginSuccessCheckUrl = UrlProvider.getInstance().getWebLoginForcedUrl();

            mIsFirstRequest = true;
        } else {

            int modeSeed = KeyedDecoder.seed();
            // Any non-zero int extra takes this branch, not just OTHER_MODE: an extra of 2 or 3
            // also gives OTHER_MODE here, while a missing extra defaults to NORMAL_MODE (0) and
            // falls through to the normal settings.
            if (getIntent().getIntExtra(KeyedDecoder.decode(2835,
                    modeSeed * 4 % modeSeed == 0 ? "" : KeyedDecoder.decode(73, "")), NORMAL_MODE) != 0) {
                String otherUrl = UrlProvider.getInstance().getWebLoginOtherUrl();
                int separatorSeed = KeyedDecoder.seed();
                // The other-login URL is joined to the redirect URL by a separator string, while
                // success is still detected on the normal login URL.
                mLoginUrl = otherUrl + KeyedDecoder.decode(83,
                        separatorSeed * 5 % separatorSeed == 0 ? "" : TextDecoder.decode("", 101))
                        + UrlProvider.getInstance().getRedirectUrl();
                mLoginMode = OTHER_MODE;
                mLoginSuccessCheckUrl = UrlProvider.getInstance().getWebLoginNormalUrl();
                // The flag is false, so the very first URL already goes through the cookie and
                // success checks.
                mIsFirstRequest = false;
                // Returns early so that the normal-mode assignments below do not overwrite these
                // values.
                return;
            }

            mLoginUrl = UrlProvider.getInstance().getWebLoginNormalUrl();
            mLoginMode = NORMAL_MODE;
            mLoginSuccessCheckUrl = UrlProvider.getInstance().getWebLoginNormalUrl();
            mIsFirstRequest = true;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The mode must already be set by initVariables because it is passed to the web view here;
        // clearing the cache with true also drops cached files, so the login page is fetched
        // again.
        mWebView = findViewById(R.id.web_view);
        if (null != mWebView) {
            mWebView.setLoginMode(mLoginMode);
            mWebView.clearCache(true);
        }
    }

    /**
     * Runs after initViews and uses mWebView without a null check, so a layout without the web
     * view makes this throw.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        setupWebView();
        // The user agent is set before any page is requested, so even the first login request
        // carries it.
        mWebView.getSettings().setUserAgentString(AmountFormatter.getUserAgent());

        // Normal and forced modes authenticate only when UrlNavigator.prepareWebView calls back,
        // while other mode starts at once.
        if (mLoginMode == FORCED_MODE || mLoginMode == NORMAL_MODE) {
            UrlNavigator.prepareWebView(this, mWebView, () -> startAuthentication());
        } else {
            startAuthentication();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        int extraSeed = KeyedDecoder.seed();
        // A non-empty string extra on a new intent is loaded in the existing web view; an empty or
        // missing extra, or a web view already destroyed, only produces a verbose log.
        String redirectUrl = intent.getStringExtra(KeyedDecoder.decode(45,
                extraSeed * 5 % extraSeed == 0 ? "" : KeyedDecoder.decode(82, "")));
        if (!TextUtils.isEmpty(redirectUrl)) {

            if (mWebView != null) {

                mWebView.loadUrl(redirectUrl);
            } else {
                int tagSeed = KeyedDecoder.seed();
                String tag = KeyedDecoder.decode(2989, tagSeed * 3 % tagSeed == 0 ? "" : TextDecoder.decode("", 53));
                int messageSeed = KeyedDecoder.seed();
                String message = messageSeed * 3 % messageSeed != 0 ? TextDecoder.decode("", 30) : "";
                Logger.logVerbose(tag, KeyedDecoder.decode(127, message));
            }
        } else {
            int tagSeed = KeyedDecoder.seed();
            String tag = KeyedDecoder.decode(59, tagSeed * 2 % tagSeed == 0 ? "" : TextDecoder.decode("", 82));
            int messageSeed = KeyedDecoder.seed();
            String message = messageSeed * 4 % messageSeed != 0 ? TextDecoder.decode("", 49) : "";
            Logger.logVerbose(tag, KeyedDecoder.decode(151, message));
        }
    }

    @Override
    protected void onDestroy() {

        // Teardown order: stop receiving broadcasts, clear the window manager reference in the
        // WebView provider, detach from CardResponseHandler, cancel any pending card request, then
        // destroy the web view.
        if (mReceiver != null) {

            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }

        avoidMemoryLeak(null);
        super.onDestroy();

        CardResponseHandler.getInstance().clearActivity();
        // Cancels only a task that exists and is not yet cancelled, so a task already cancelled in
        // onStop is left alone.
        if (mCardInforTask != null && !mCardInforTask.isCancelled()) {

            mCardInforTask.cancel(true);
        }

        if (null != mWebView) {

            // Child views are removed before destroy(), and nulling the field makes any later
            // lifecycle callback or onNewIntent skip the web view.
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
            int tagSeed = TextDecoder.seed();
            String tag = TextDecoder.decode(tagSeed * 5 % tagSeed != 0 ? KeyedDecoder.decode(39, "") : "", 91);
            int messageSeed = TextDecoder.seed();
            String message = messageSeed * 4 % messageSeed != 0 ? KeyedDecoder.decode(76, "") : "";
            Logger.logVerbose(tag, TextDecoder.decode(message, 104));
        } else {
            int tagSeed = TextDecoder.seed();
            String tag = TextDecoder.decode(tagSeed * 4 % tagSeed != 0 ? KeyedDecoder.decode(119, "") : "", 6);
            int messageSeed = TextDecoder.seed();
            String message = messageSeed * 3 % messageSeed == 0 ? "" : KeyedDecoder.decode(125, "");
            Logger.logVerbose(tag, TextDecoder.decode(message, 665));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the web view, or only logs if it is gone, before this activity is registered as
        // CardResponseHandler's current activity; onStop and onDestroy clear that registration.
        if (null != mWebView) {
            mWebView.onResume();
            int tagSeed = KeyedDecoder.seed();
            String tag = KeyedDecoder.decode(1769, tagSeed * 3 % tagSeed == 0 ? "" : KeyedDecoder.decode(66, ""));
            int messageSeed = KeyedDecoder.seed();
            String message = messageSeed * 2 % messageSeed == 0 ? "" : TextDecoder.decode("", 39);
            Logger.logVerbose(tag, KeyedDecoder.decode(969, message));
        } else {
            int tagSeed = KeyedDecoder.seed();
            String tag = KeyedDecoder.decode(104, tagSeed * 4 % tagSeed == 0 ? "" : KeyedDecoder.decode(4, ""));
            int messageSeed = KeyedDecoder.seed();
            String message = messageSeed * 2 % messageSeed == 0 ? "" : KeyedDecoder.decode(126, "");
            Logger.logVerbose(tag, KeyedDecoder.decode(517, message));
        }

        CardResponseHandler.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the web view whenever the screen leaves the foreground; a missing web view is
        // only logged.
        if (null != mWebView) {

            mWebView.onPause();
            int tagSeed = TextDecoder.seed();
            String tag = TextDecoder.decode(tagSeed * 3 % tagSeed == 0 ? "" : TextDecoder.decode("", 5), 253);
            int messageSeed = TextDecoder.seed();
            String message = messageSeed * 5 % messageSeed != 0 ? TextDecoder.decode("", 77) : "";
            Logger.logVerbose(tag, TextDecoder.decode(message, 81));
        } else {
            int tagSeed = TextDecoder.seed();
            String tag = TextDecoder.decode(tagSeed * 2 % tagSeed != 0 ? TextDecoder.decode("", 95) : "", 3);
            int messageSeed = TextDecoder.seed();
            String message = messageSeed * 3 % messageSeed != 0 ? KeyedDecoder.decode(20, "") : "";
            Logger.logVerbose(tag, TextDecoder.decode(message, 385));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Once the screen is no longer visible it stops being CardResponseHandler's current
        // activity, a running card request is cancelled and page loading stops; onResume does not
        // start the card request again.
        CardResponseHandler.getInstance().clearActivity();
        if (mCardInforTask != null && !mCardInforTask.isCancelled()) {

            mCardInforTask.cancel(true);
        }

        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    /**
     * start authentication
     */
    private void startAuthentication() {

        // Removing the JVM-wide default cookie handler and all WebView cookies means the login
        // page starts without cookies from an earlier session.
        CookieHandler.setDefault(null);
        // removeAllCookies is asynchronous, so the login request is issued from its callback,
        // after the removal has finished; posting right away could send cookies that are just
        // about to be removed.
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {

                postWithCustomHeader();
            }
        });
    }

    /**
     * add specified headers and request login screen
     */
    private void postWithCustomHeader() {

        // Posts to mLoginUrl with CUSTOM_HEADERS; it relies on initViews having found the web
        // view.
        mWebView.postWithCustomHeader(CUSTOM_HEADERS, null, mLoginUrl);
    }

    /**
     * setup web view
     */
    private void setupWebView() {

        // Registers this activity so that each URL the web view is about to load is first passed
        // to shouldContinueLoading.
        mWebView.setShouldContinueLoadingListener(this);
    }

    /**
     * intercept this request url and process
     */
    @Override
    public boolean shouldContinueLoading(String url) {

        /**
         * This is the first request loading webpage, could not do any action as load url success
         */
        if (mIsFirstRequest) {
            // The flag is cleared before returning, so only the first URL after start is exempt
            // and every later one is checked.
            mIsFirstRequest = false;
            return true;
        }

        // The stored user cookie is copied only for URLs whose host equals the login URL's host;
        // only getHost is compared, so a different path on that host still gets it, and with no
        // stored cookie nothing is set.
        SessionCookieStore.SessionCookie cookie = SessionCookieStore.getInstance().loadUserCookie();
        // if cookie not empty, set cookie to webview cookies of the login URL's host.
        if (cookie != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mLoginUrl).getHost())) {

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, cookie.getName() + "" + cookie.getValue());
        }

        // check login success when load success index page.
        if (AmountFormatter.isSameUrl(mLoginSuccessCheckUrl, url)) {

            // On success the app session is restarted first; the origin for the stores is then
            // rebuilt from mLoginUrl's scheme and host, not from the URL just reached.
            SessionManager.getInstance().restartApp();
            Uri uri = Uri.parse(mLoginUrl);
            String scheme = uri.getScheme();
            int schemeSeed = TextDecoder.seed();
            String uriString = scheme + TextDecoder.decode(schemeSeed * 5 % schemeSeed == 0 ? ""
                    : KeyedDecoder.decode(121, ""), 3) + uri.getHost();

            // getPort returns -1 when mLoginUrl has no explicit port, so a port is appended only
            // if one was written, for example 8443, while a default-port login URL adds nothing.
            if (uri.getPort() != -1) {
                uriString = uriString + "" + uri.getPort();
            }
            uriString = uriString + "";
            // Session cookie, user cookie and session token are all refreshed for the same origin
            // before the mode check below.
            SessionCookieStore.getInstance().refreshSessionCookie(uriString);
            SessionCookieStore.getInstance().refreshUserCookie(uriString);
            SessionCookieStore.getInstance().refreshSessionToken(uriString);

            // In normal mode card information is requested only if a session cookie is now cached,
            // and without one the method falls through and the page keeps loading; other and
            // forced modes request it unconditionally.
            if (mLoginMode == NORMAL_MODE) {

                if (SessionCookieStore.getInstance().getCachedSessionCookie() != null) {
                    getCardInformation();
                    // Returning false tells the web view not to continue with this URL while card
                    // information is fetched.
                    return false;
                }
            } else {
                getCardInformation();
                return false;
            }
        }

        // Any URL other than the success URL, or the success URL in normal mode without a cached
        // session cookie, goes on loading.
        return true;
     }



    /**
     * Starts the card information request and keeps its task in mCardInforTask, replacing any
     * earlier reference; the response is passed unchanged to CardResponseHandler.
     */
    private void getCardInformation() {
        mCardInforTask = ApiRequestExecutor.getInstance().requestCardInformation(
                new ApiCallback<BaseApiResponse>() {
            @Override
            public void onResult(BaseApiResponse response) {
                CardResponseHandler.getInstance().handleResponse(response);
            }
        });
    }



    /**
     * Replaces the window manager held by the WebView provider through reflection
     */
    private void avoidMemoryLeak(WindowManager manager) {

        // Walks three declared fields: WebView's provider field, a field on that field's type, and
        // a static field holding the provider instance; the first two are used only for getType,
        // so only the later fields are made accessible, and because every step comes before the
        // single write, a failure leaves the provider unchanged.
        try {

            int providerSeed = KeyedDecoder.seed();
            String providerName = providerSeed * 5 % providerSeed != 0 ? TextDecoder.decode("", 126) : "";
            Field mWebViewProvider = WebView.class.getDeclaredField(KeyedDecoder.decode(437, providerName));

            int factorySeed = KeyedDecoder.seed();
            Field mFactory = mWebViewProvider.getType().getDeclaredField(KeyedDecoder.decode(5,
                    factorySeed * 5 % factorySeed != 0 ? TextDecoder.decode("", 7) : ""));

            int instanceSeed = KeyedDecoder.seed();
            Field sProviderInstance = mFactory.getType().getDeclaredField(KeyedDecoder.decode(5,
                    instanceSeed * 5 % instanceSeed == 0 ? "" : TextDecoder.decode("", 54)));
            sProviderInstance.setAccessible(true);
            // get(null) reads the static field; when no provider instance exists yet, the method
            // returns without changing anything.
            Object oInstance = sProviderInstance.get(null);
            if (oInstance == null) {
                return;
            }

            Class<?> instanceType = sProviderInstance.getType();
            int managerSeed = KeyedDecoder.seed();
            Field mWmf = instanceType.getDeclaredField(KeyedDecoder.decode(4,
                    managerSeed * 2 % managerSeed == 0 ? "" : KeyedDecoder.decode(61, "")));

            mWmf.setAccessible(true);
            // Called with null, as from onDestroy, this clears the stored window manager
            // reference.
            mWmf.set(oInstance, manager);
        } catch (Exception e) {
            // reflection failures are ignored
        }
    }

    private void handleBroadcastReceiver(Intent intent) {

        // A null intent is ignored; the screen finishes only when the action equals one specific
        // string, and any other action is dropped.
        if (intent == null) {

            return;
        }

        String action = intent.getAction();

        int actionSeed = KeyedDecoder.seed();
        if (KeyedDecoder.decode(66, actionSeed * 2 % actionSeed != 0 ? KeyedDecoder.decode(9, "") : "")
                .equals(action)) {
            finish();
        }
    }

    private void registerBroadcastReceiver() {

        // Registered through LocalBroadcastManager, so only broadcasts sent within this app reach
        // it; the registration is undone in onDestroy.
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                handleBroadcastReceiver(intent);
            }
        };

        IntentFilter filter = new IntentFilter();
        int actionSeed = TextDecoder.seed();
        filter.addAction(TextDecoder.decode(actionSeed * 2 % actionSeed != 0 ? TextDecoder.decode("", 92)
                : "", 141));

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }
}
