/*
 * Shows a login web page in a WebView and watches its traffic to hand off to the native card
 * screen. createWebView builds the view and clears the WebView's cookies. Once clearing finishes,
 * setSessionCookie installs the session cookie and user agent and posts to homeUrl.
 * shouldInterceptRequest watches every request: a homeUrl request with a stored session cookie
 * saves the token and swaps this fragment for DPointCardFragment, while a redirectUrl request
 * switches tabs, destroys the WebView and may finish the activity. The URL-override callbacks
 * route a particular scheme, the Play link and external schemes away from the WebView.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.storage.SessionCookieStore;

import app.card.flow.ActivityNavigator;
import app.dialog.ErrorDialogs;
import app.network.request.UrlProvider;
import seedsource.StringTable;
import textfiller.StringDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import util.Logger;
import app.util.UrlNavigator;

import com.ixvano.android.dcard.activity.DpointcardActivity;
import com.ixvano.android.dcard.activity.StartWebViewActivity;
import com.ixvano.android.dcard.view.widget.OcspWebView;
import com.ixvano.dcard.R;

import java.io.ByteArrayInputStream;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.util.HashMap;

public class DpointCardWebFragment extends Fragment {

    /**
     * Filled once when the class loads with decoded key/value pairs from the static block below.
     */
    private static final HashMap paramMap =
            new HashMap();

    static {
        int seed = StringDecoder.seed();
        String firstKeySource = (seed * 4 % seed != 0) ? StringDecoder.decode("", 83) : "";
        String firstKey = StringDecoder.decode(firstKeySource, 6);
        int seed2 = StringDecoder.seed();
        paramMap.put(firstKey, StringDecoder.decode((seed2 * 3 % seed2 == 0) ? "" : StringTable.decode(93, ""), -35));
        int seed3 = StringDecoder.seed();
        String secondKey = StringDecoder.decode((seed3 * 5 % seed3 != 0) ? StringTable.decode(98, "") : "", -45);
        int seed4 = StringDecoder.seed();
        paramMap.put(secondKey, StringDecoder.decode((seed4 * 5 % seed4 != 0) ? StringTable.decode(48, "") : "", 107));
    }

    /**
     * Read once at class load from the UrlProvider singleton. It is both the page posted to on
     * start and the URL whose interception ends the web login.
     */
    private static final String homeUrl = UrlProvider.getInstance().getDpointNwAuthUrl();

    /**
     * Body of the stub response returned for an intercepted homeUrl request; it holds a single
     * zero byte.
     */
    private static final byte[] emptyBody = new byte[]{0x00};

    /**
     * Assigned in createWebView and read by the lifecycle callbacks and loadUrlFromIntent, which
     * check it for null before use.
     */
    private OcspWebView webView;

    /**
     * Set in onCreateView before the WebView exists, so it is non-null by the time
     * shouldInterceptRequest compares against it.
     */
    private String redirectUrl;

    /**
     * Builds the WebView and its callbacks and starts the cookie reset. The page itself is posted
     * later from setSessionCookie.
     */
    private WebView createWebView() {

        // The session value is read here, before the asynchronous cookie removal, so the callback
        // uses the value as it was when the view was built.
        final String cookieValue = SessionCookieStore.getInstance().getSessionCookie().getValue();

        webView = new OcspWebView(getContext());
        // Removes any process-wide java.net cookie handler, so HttpURLConnection traffic in this
        // process no longer goes through one.
        CookieHandler.setDefault(null);
        // Old cookies are cleared first; the session cookie is set once that has finished
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {
                // Running this inside the removal callback keeps the cookie clear from wiping the
                // session cookie that is about to be set.
                setSessionCookie(webView, cookieValue);
            }
        });
        // Installs a default WebChromeClient with no overrides.
        webView.setWebChromeClient(new WebChromeClient() {

        });

        webView.setWebViewClient(new WebViewClient() {

        @Override
        public void onPageFinished(WebView webView, String url) {
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            // Network-level failures are reported to analytics with the error object; the
            // HTTP-error slot is left null.
            super.onReceivedError(webView, request, error);
            AnalyticsTracker firebaseAnalyticsUtils = AnalyticsTracker.getInstance();
            int seed = StringTable.seed();
            firebaseAnalyticsUtils.logWebError(StringTable.decode(78, (seed * 5 % seed == 0) ? "" : StringDecoder.decode("", 23)), null, error, null, request);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error responses are reported with the response object, while the network-error
            // slot stays null.
            super.onReceivedHttpError(webView, request, errorResponse);
            AnalyticsTracker firebaseAnalyticsUtils = AnalyticsTracker.getInstance();
            int seed = StringDecoder.seed();
            firebaseAnalyticsUtils.logWebError(StringDecoder.decode((seed * 4 % seed == 0) ? "" : StringTable.decode(24, ""), 203), null, null, errorResponse, request);
        }

        // WebView calls this off the UI thread, which is why the UI work below goes through
        // runOnUiThread or a main-looper Handler.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            int seed = StringDecoder.seed();
            StringDecoder.decode((seed * 5 % seed != 0) ? StringDecoder.decode("", 26) : "", 945);

            String url = request.getUrl().toString();

            // A homeUrl request without a matching stored session cookie is loaded normally. One
            // with a cookie ends the web flow here.
            if (AmountFormatter.isUrlMatch(homeUrl, url)) {
                SessionCookieStore.SessionCookie cookie = SessionCookieStore.getInstance().findSessionCookie(url);
                if (cookie == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                String sessionCookie = cookie.getValue();

                // Saves the cookie value as the session token before the fragment swap, so
                // DPointCardFragment can find it when it starts.
                SessionCookieStore.getInstance().setSessionToken(sessionCookie);

                // Only posts the swap to the main thread, so it returns at once and the stub
                // response below still goes back to WebView.
                replaceWithNextFragment();

                int seed2 = StringDecoder.seed();
                String mimeType = StringDecoder.decode((seed2 * 3 % seed2 == 0) ? "" : StringTable.decode(42, ""), 70);
                int seed3 = StringDecoder.seed();
                String encoding = StringDecoder.decode((seed3 * 2 % seed3 == 0) ? "" : StringDecoder.decode("", 32), 36);
                // Returning a response keeps the homeUrl request off the network; the page just
                // receives the one-byte body.
                return new WebResourceResponse(mimeType, encoding, new ByteArrayInputStream(emptyBody));
            }

            final FragmentActivity activity = getActivity();
            // The activity is captured now because getActivity may be null by the time the posted
            // runnable runs.
            if (AmountFormatter.isUrlMatch(redirectUrl, url) && activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Switches to tab 1 first, then shuts the WebView down fully: it stops
                        // loading, detaches both clients so no more callbacks arrive, and destroys
                        // the view.
                        ActivityNavigator.forActivity(activity).showTab(1);
                        webView.stopLoading();
                        webView.setWebChromeClient(null);
                        webView.setWebViewClient(null);
                        webView.removeAllViews();
                        webView.destroy();

                        // The activity is looked up again on the UI thread and finished only when
                        // it is a DpointcardActivity.
                        Activity activity2 = getActivity();
                        if (activity2 instanceof DpointcardActivity) {
                            activity2.finish();
                        }

                    }
                });

            }

            // The redirect case still falls through here, so the request itself is not blocked.
            return super.shouldInterceptRequest(view, request);
        }

        // Used on newer platforms. It checks the same three routes as the String overload but has
        // no isLocked guard.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (!TextUtils.isEmpty(url)) {
                boolean handled = false;
                Uri uri = Uri.parse(url);

                int seed = StringTable.seed();
                String schemeSource = (seed * 5 % seed != 0) ? StringTable.decode(68, "") : "";

                // A URL with this scheme is always consumed. It is opened in StartWebViewActivity
                // only when AmountFormatter.isWithinInterval is false for the current elapsed
                // time, so calls inside that interval are dropped.
                if (StringTable.decode(-85, schemeSource).equals(uri.getScheme())) {
                    if (!AmountFormatter.isWithinInterval(SystemClock.elapsedRealtime())) {
                        openInWebViewActivity(url);
                    }
                    handled = true;
                }

                int seed2 = StringTable.seed();
                // Matches the whole URL against the Play resource string plus a decoded suffix,
                // then opens the store and not the page.
                if ((getContext().getString(R.string.idmanager_google_play) + StringTable.decode(5, (seed2 * 3 % seed2 == 0) ? "" : StringDecoder.decode("", 49))).equals(url)) {
                    openGooglePlay();
                    handled = true;
                }

                // openExternalScheme is called first, so it runs even when an earlier branch
                // already handled the URL. Returning true stops WebView from loading the URL.
                if (UrlNavigator.openExternalScheme(getContext(), url) || handled) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        // String overload used on older platforms. It follows the same routing, with decode calls
        // of its own.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // While AmountFormatter.isLocked reports true, all custom routing is skipped and
            // WebView's default handling applies.
            if (AmountFormatter.isLocked()) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (url != null && !TextUtils.isEmpty(url)) {
                boolean handled = false;
                Uri uri = Uri.parse(url);

                int seed = StringDecoder.seed();
                String schemeSource = (seed * 5 % seed != 0) ? StringTable.decode(13, "") : "";

                if (StringDecoder.decode(schemeSource, 32).equals(uri.getScheme())) {
                    if (!AmountFormatter.isWithinInterval(SystemClock.elapsedRealtime())) {
                        openInWebViewActivity(url);
                    }
                    handled = true;
                }

                int seed2 = StringDecoder.seed();
                if ((getContext().getString(R.string.idmanager_google_play) + StringDecoder.decode((seed2 * 5 % seed2 == 0) ? "" : StringTable.decode(72, ""), 901)).equals(url)) {
                    openGooglePlay();
                    handled = true;
                }

                if (UrlNavigator.openExternalScheme(getContext(), url) || handled) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    });

    return webView;
}

    /**
     * Removes this fragment and adds DPointCardFragment to R.id.container in one transaction, run
     * on the main looper.
     */
    private void replaceWithNextFragment() {
        // Read before posting, so the action bar lookup uses the activity from the moment of the
        // call.
        Activity activity = getActivity();
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // If the fragment was detached before the post ran, getParentFragmentManager would
                // throw, so the swap is skipped.
                if (!isAdded()) {
                    return;
                }
                DPointCardFragment CardFragment = new DPointCardFragment();

                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.remove(DpointCardWebFragment.this);
                transaction.add(R.id.container, CardFragment);
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state.
                transaction.commitAllowingStateLoss();

                if (activity != null) {
                    // findViewById is called without a null check, so the activity's layout must
                    // contain this action bar view.
                    activity.findViewById(R.id.d_point_card_actionbar).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts StartWebViewActivity with the URL and two fixed extras. Without a context it only
     * logs.
     */
    private void openInWebViewActivity(String url) {
        if (getContext() != null) {
            int seed = StringTable.seed();
            String tag = StringTable.decode(3, (seed * 3 % seed != 0) ? StringDecoder.decode("", 45) : "");
            int seed2 = StringTable.seed();
            String message = StringTable.decode(1989, (seed2 * 4 % seed2 != 0) ? StringTable.decode(49, "") : "") + url;
            Logger.logVerbose(tag, message);

            Intent intent = new Intent(getContext(), StartWebViewActivity.class);
            int seed3 = StringTable.seed();
            intent.putExtra(StringTable.decode(163, (seed3 * 2 % seed3 == 0) ? "" : StringTable.decode(87, "")), true);
            int seed4 = StringTable.seed();
            intent.putExtra(StringTable.decode(73, (seed4 * 3 % seed4 == 0) ? "" : StringDecoder.decode("", 39)), url);
            int seed5 = StringTable.seed();
            String extraKey = StringTable.decode(1419, (seed5 * 2 % seed5 != 0) ? StringDecoder.decode("", 14) : "");
            int seed6 = StringTable.seed();
            intent.putExtra(extraKey, StringTable.decode(-88, (seed6 * 5 % seed6 == 0) ? "" : StringDecoder.decode("", 115)));

            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(getContext() instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } else {
            int seed = StringTable.seed();
            String tag = StringTable.decode(-53, (seed * 2 % seed == 0) ? "" : StringDecoder.decode("", 89));
            int seed2 = StringTable.seed();
            Logger.logVerbose(tag, StringTable.decode(561, (seed2 * 3 % seed2 == 0) ? "" : StringTable.decode(52, "")));
        }
    }

    /**
     * Static helper passed as the callback in setSessionCookie. It posts to homeUrl with a null
     * body argument.
     */
    private static void postHomeUrl(WebView fWebview) {
        fWebview.postUrl(homeUrl, null);
    }

    /**
     * Tries to open the Play listing from the resource URL. A missing store, or a RuntimeException
     * such as no matching activity, leads to the version-up dialog.
     */
    private void openGooglePlay() {

        if (AmountFormatter.isPlayStoreAvailable()) {
            try {
                int seed = StringTable.seed();
                Intent intent = new Intent(StringTable.decode(5, (seed * 5 % seed != 0) ? StringDecoder.decode("", 109) : ""), Uri.parse(getContext().getString(R.string.idmanager_google_play)));
                getContext().startActivity(intent, null);
                return;
            } catch (RuntimeException e) {
            }
        }
        // Reached both when the Play Store is unavailable and when the start attempt threw.
        ErrorDialogs.showVersionUpGooglePlay(getActivity(), 3);

    }

    /**
     * Runs only from the cookie-removal callback, which fixes the order: clear cookies, set the
     * session cookie and user agent, then post homeUrl.
     */
    private void setSessionCookie(WebView fWebview, String fKey) {
        // This is a static HttpURLConnection setting, so it changes redirect handling for every
        // connection in the process.
        HttpURLConnection.setFollowRedirects(true);
        //cookieの設定
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // JavaScript is enabled here rather than at construction, so it takes effect just before
        // the first page is posted.
        fWebview.getSettings().setJavaScriptEnabled(true);

        // Set the session value as a cookie for the WebView
        int seed = StringDecoder.seed();
        String cookieUrl = StringDecoder.decode((seed * 5 % seed == 0) ? "" : StringDecoder.decode("", 126), -10);
        int seed2 = StringDecoder.seed();
        // The cookie string is a decoded prefix followed by the session value read in
        // createWebView.
        cookieManager.setCookie(cookieUrl, StringDecoder.decode((seed2 * 5 % seed2 == 0) ? "" : StringDecoder.decode("", 106), 2135) + fKey);

        String userAgent = AmountFormatter.getUserAgent();
        fWebview.getSettings().setUserAgentString(userAgent);

        // The first page load is handed to syncUserAgent as a callback, so the post happens
        // through that call rather than directly here.
        UrlNavigator.syncUserAgent(getContext(), fWebview, () -> postHomeUrl(fWebview));
    }

    /**
     * Forwards the pause to the WebView when one exists and logs either way.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            int seed = StringTable.seed();
            String tag = StringTable.decode(405, (seed * 5 % seed == 0) ? "" : StringDecoder.decode("", 30));
            int seed2 = StringTable.seed();
            Logger.logVerbose(tag, StringTable.decode(4, (seed2 * 4 % seed2 == 0) ? "" : StringTable.decode(61, "")));
        } else {
            int seed = StringTable.seed();
            String tag = StringTable.decode(80, (seed * 2 % seed == 0) ? "" : StringTable.decode(119, ""));
            int seed2 = StringTable.seed();
            Logger.logVerbose(tag, StringTable.decode(473, (seed2 * 4 % seed2 != 0) ? StringTable.decode(111, "") : ""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is updated on every resume, before the WebView check.
        AnalyticsTracker.getInstance().updateScreenName(homeUrl);
        if (webView != null) {
            webView.onResume();
            int seed = StringTable.seed();
            String tag = StringTable.decode(2915, (seed * 2 % seed != 0) ? StringTable.decode(102, "") : "");
            int seed2 = StringTable.seed();
            Logger.logVerbose(tag, StringTable.decode(50, (seed2 * 3 % seed2 != 0) ? StringDecoder.decode("", 1) : ""));
        } else {
            int seed = StringTable.seed();
            String tag = StringTable.decode(585, (seed * 5 % seed == 0) ? "" : StringDecoder.decode("", 85));
            int seed2 = StringTable.seed();
            Logger.logVerbose(tag, StringTable.decode(75, (seed2 * 4 % seed2 != 0) ? StringTable.decode(107, "") : ""));
        }
    }

    /**
     * Loads a URL taken from an intent extra into the current WebView. Empty extras and a missing
     * WebView only log.
     */
    public void loadUrlFromIntent(Intent intent) {
        int seed = StringTable.seed();
        String requestUrl = intent.getStringExtra(StringTable.decode(64, (seed * 4 % seed == 0) ? "" : StringDecoder.decode("", 108)));

        if (!TextUtils.isEmpty(requestUrl)) {
            // A call that arrives before onCreateView has built the WebView is dropped.
            if(webView == null){
                int seed2 = StringTable.seed();
                String tag = StringTable.decode(1749, (seed2 * 2 % seed2 != 0) ? StringDecoder.decode("", 16) : "");
                int seed3 = StringTable.seed();
                Logger.logVerbose(tag, StringTable.decode(4, (seed3 * 2 % seed3 == 0) ? "" : StringDecoder.decode("", 37)));
                return;
            }
            // Only http and https URLs are loaded; any other non-empty value is ignored with no
            // log.
            if (URLUtil.isNetworkUrl(requestUrl)) {
                webView.loadUrl(requestUrl);
            }
        } else {
            int seed2 = StringTable.seed();
            String tag = StringTable.decode(122, (seed2 * 4 % seed2 != 0) ? StringDecoder.decode("", 101) : "");
            int seed3 = StringTable.seed();
            Logger.logVerbose(tag, StringTable.decode(5, (seed3 * 5 % seed3 != 0) ? StringDecoder.decode("", 124) : ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // AnalyticsData
        AnalyticsTracker firebaseAnalyticsUtils = AnalyticsTracker.getInstance();
        firebaseAnalyticsUtils.setScreenIfChanged(homeUrl);

        // The login-other-account URL followed by the URL-encoded homeUrl. shouldInterceptRequest
        // compares requests against this.
        redirectUrl = UrlProvider.getInstance().getLoginOtherAccountUrl() + Uri.encode(homeUrl);

        // This local variable shadows the field. createWebView has already stored the same
        // instance in the field, and it becomes the fragment's whole view.
        WebView webView = createWebView();

        return webView;

    }
}
