/*
 * Hosts an in-app web page with back, forward, close and settings controls, and decides for each
 * navigation the page attempts whether it loads in place, opens another activity or store page,
 * goes to the external browser, or ends the session. initData reads the start URL and result flag
 * from the arguments and registers a local close receiver. initViews binds the controls.
 * setupListeners then either sends a restored instance back to the top activity or configures the
 * web view and calls setupWebView, at once or after UrlNavigator.prepareAuth for auth URLs. The
 * flags isLoading, isRedirecting, pageStarted and the inherited enabled are shared by the client
 * callbacks, the touch listener and onDetach.
 */
package app.dashboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.activity.StartWebViewActivity;
import com.ixvano.android.dcard.activity.WebViewTwoWithNavigationBar;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.android.dcard.view.widget.OcspWebView;
import com.ixvano.dcard.R;

import java.net.MalformedURLException;
import java.net.URL;

import app.card.flow.ActivityNavigator;
import app.card.flow.SessionRepository;
import app.card.flow.SessionManager;
import app.card.flow.SessionState;
import app.card.flow.ReviewPromptManager;
import app.card.flow.VpassDataManager;
import app.codec.StringDecoder;
import app.dialog.BaseDialogFragment;
import app.dialog.ErrorDialogs;
import app.network.request.UrlProvider;
import app.prefs.UserPrefs;
import app.storage.AccountState;
import app.storage.SessionCookieStore;
import app.strings.StringTable;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.UrlNavigator;

public class WebViewFragment extends BaseWebViewFragment implements View.OnClickListener {

    /**
     * Back arrow whose image and enabled state updateNavigationButtons keeps in step with the web
     * view history; handleBackPressed also reads its visibility.
     */
    private ImageView backButton;
    private ImageView forwardButton;
    /**
     * Shown instead of the arrows for the pay detail URL or after a service-down mark; its
     * visibility at logout or home time decides whether the service-down flag is set again.
     */
    private View settingIcon;
    /**
     * True from onPageStarted until an onPageFinished that is not taken up by a pending redirect;
     * onDetach reads it to tell a finished page from an interrupted one.
     */
    private boolean isLoading = false;
    /**
     * Set when a navigation is intercepted while a page is still loading, so that the next
     * onPageFinished clears this flag instead of isLoading and a redirect chain counts as one
     * load.
     */
    private boolean isRedirecting = false;
    /**
     * Set by onPageStarted and reset in onDetach; no review prompt is offered unless at least one
     * page began loading.
     */
    private boolean pageStarted = false;
    /**
     * Created and registered in initData through registerCloseReceiver, unregistered in onDestroy.
     */
    private BroadcastReceiver closeReceiver;
    private Fragment containerFragment;
    /**
     * Read from the arguments; when true, the logout, error and home branches set activity result
     * 100002 before tearing down.
     */
    private boolean returnResult;
    /**
     * Starts true and is cleared by the logout, error and home branches, so onDetach skips asking
     * the top activity for payment information after the session has ended.
     */
    private boolean refreshPaymentInfo = true;
    private LinearLayout webViewContainer;

    /**
     * Reads one query value via parseQueryParam and does nothing if it is empty or matches neither
     * StringTable prefix; otherwise it starts an explicit component with the value as an extra,
     * falling back to the store page when no such activity exists.
     */
    private void openMyNumberApp(String url) {
        String param = parseQueryParam(url);
        if (!TextUtils.isEmpty(param)) {
            int prefixKey = StringTable.key();
            // The early return is taken only when the value starts with neither the first prefix
            // nor the second one.
            if (!param.startsWith(StringTable.get(5, prefixKey * 4 % prefixKey != 0 ? StringDecoder.decode("", 83) : ""))) {
                int altPrefixKey = StringTable.key();
                if (!param.startsWith(StringTable.get(6, altPrefixKey * 3 % altPrefixKey == 0 ? "" : StringDecoder.decode("", 104)))) {
                    return;
                }
            }
            Intent intent = new Intent();
            int packageKey = StringTable.key();
            String packageName = StringTable.get(3, packageKey * 4 % packageKey == 0 ? "" : StringDecoder.decode("", 32));
            int classKey = StringTable.key();
            intent.setClassName(packageName, StringTable.get(216, classKey * 2 % classKey != 0 ? StringDecoder.decode("", 83) : ""));
            int extraKey = StringTable.key();
            intent.putExtra(StringTable.get(6, extraKey * 5 % extraKey != 0 ? StringDecoder.decode("", 106) : ""), param);
            try {
                // Started through the activity, so the result for request code 3001 goes to the
                // host activity's onActivityResult and not to this fragment.
                getActivity().startActivityForResult(intent, 3001);
            } catch (ActivityNotFoundException e) {
                openMyNumberStore();
            }
        }
    }

    /**
     * Called from shouldInterceptRequest for every resource request; only a URL matching the
     * other-account login URL followed by the URL-encoded usage history URL triggers the teardown,
     * which is posted to the UI thread because interception runs on a background thread.
     */
    private void closeIfUsageHistoryUrl(String url) {
        if (AmountFormatter.matchesUrl(UrlProvider.getInstance().getLoginOtherAccountUrl() + Uri.encode(UrlProvider.getInstance().getUsgeHistoryUrl()), url)) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                fragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // webView may have been nulled by onDestroyView between posting and
                        // running, so the null check guards the whole teardown.
                        if (WebViewFragment.this.webView != null) {
                            ActivityNavigator.getInstance(fragmentActivity).navigate(1);
                            // Loading is stopped and both clients are detached before destroy, so
                            // no more callbacks reach this fragment while it is being removed.
                            WebViewFragment.this.webView.stopLoading();
                            WebViewFragment.this.webView.setWebChromeClient(null);
                            WebViewFragment.this.webView.setWebViewClient(null);
                            WebViewFragment.this.webView.removeAllViews();
                            WebViewFragment.this.webView.destroy();
                            WebViewFragment.closeWebFragment(WebViewFragment.this.getParentFragmentManager(), false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns a fragment without arguments; the caller must set them before attachment, because
     * initData reads the URL and the result flag from getArguments without a null check.
     */
    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    /**
     * Opens the ID manager store page from a string resource when AmountFormatter reports the
     * store available; a thrown exception or an unavailable store both fall through to error
     * dialog 3. Nothing happens when the fragment is detached.
     */
    private void openIdManagerStore() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            if (AmountFormatter.isPlayStoreAvailable()) {
                try {
                    int actionKey = StringDecoder.key();
                    fragmentActivity.startActivity(new Intent(StringDecoder.decode(actionKey * 2 % actionKey != 0 ? StringTable.get(66, "") : "", -82), Uri.parse(fragmentActivity.getString(R.string.idmanager_google_play))), null);
                    return;
                } catch (Exception e) {
                }
            }
            ErrorDialogs.showError(fragmentActivity, 3);
        }
    }

    /**
     * The receiver forwards every broadcast to handleCloseBroadcast, which checks the action
     * itself; registration with LocalBroadcastManager happens only while an activity is attached.
     */
    private void registerCloseReceiver() {
        this.closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WebViewFragment.this.handleCloseBroadcast(intent);
            }
        };
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            IntentFilter intentFilter = new IntentFilter();
            int actionKey = StringDecoder.key();
            intentFilter.addAction(StringDecoder.decode(actionKey * 5 % actionKey != 0 ? StringDecoder.decode("", 94) : "", 214));
            LocalBroadcastManager.getInstance(fragmentActivity).registerReceiver(this.closeReceiver, intentFilter);
        }
    }

    /**
     * removeAllCookies runs asynchronously and the empty callback ignores its result, so callers
     * go on to restart or close without waiting for the removal to finish.
     */
    private static void clearCookies() {
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
            }
        });
    }

    /**
     * Maps the two history flags to four states. Both true: both arrows active. Back only: back
     * active, forward greyed and disabled. Neither: both greyed. Forward only, which is the final
     * else: back greyed, forward active. It does nothing until the web view and both buttons
     * exist.
     */
    private void updateNavigationButtons() {
        if (this.webView != null && this.backButton != null && this.forwardButton != null) {
            boolean canGoBack = this.webView.canGoBack();
            boolean canGoForward = this.webView.canGoForward();
            if (canGoBack && canGoForward) {
                this.backButton.setImageResource(R.drawable.bitmap_arrow_l_left_alpha);
                this.backButton.setEnabled(true);
                this.forwardButton.setImageResource(R.drawable.bitmap_tap_arrow_right_alpha);
                this.forwardButton.setEnabled(true);
            } else if (!canGoForward || canGoBack) {
                if (canGoBack && !canGoForward) {
                    this.backButton.setImageResource(R.drawable.bitmap_arrow_l_left_alpha);
                    this.backButton.setEnabled(true);
                } else {
                    this.backButton.setImageResource(R.drawable.arrow_l_left_nonactive);
                    this.backButton.setEnabled(false);
                }
                this.forwardButton.setImageResource(R.drawable.arrow_l_right_nonactive);
                this.forwardButton.setEnabled(false);
            } else {
                this.backButton.setImageResource(R.drawable.arrow_l_left_nonactive);
                this.backButton.setEnabled(false);
                this.forwardButton.setImageResource(R.drawable.bitmap_tap_arrow_right_alpha);
                this.forwardButton.setEnabled(true);
            }
        }
    }

    /**
     * Installs cookie acceptance, JavaScript, the progress client, the touch listeners and the
     * routing client, then loads this.url. It needs webView from initViews and runs either
     * directly from setupListeners or from onSessionReady once prepareAuth has finished.
     */
    private void setupWebView() {
        CookieManager.getInstance().setAcceptCookie(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                if (WebViewFragment.this.progressBar != null) {
                    WebViewFragment.this.progressBar.setProgress(progress);
                }
            }
        });
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on a link or other element marks the next navigation as user-initiated.
                if (!(WebViewFragment.this.isLoading || WebViewFragment.this.isRedirecting)) {
                    // Hit type 0 is WebView.HitTestResult.UNKNOWN_TYPE; any other type clears
                    // enabled, which makes shouldOverrideUrlLoading route the next non-home URL
                    // itself (default load or external browser) and then set enabled back to true.
                    // Returning false lets the WebView still handle the touch.
                    WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                    if (result != null && result.getType() != 0) {
                        WebViewFragment.this.enabled = false;
                    }
                }
                return false;
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A redirect flagged during loading is consumed here and leaves isLoading true, so
                // only the final page of a chain ends the load.
                if (WebViewFragment.this.isRedirecting) {
                    WebViewFragment.this.isRedirecting = false;
                } else {
                    WebViewFragment.this.isLoading = false;
                }
                if (!(WebViewFragment.this.progressBar == null || WebViewFragment.this.webView == null)) {
                    // 8 is View.GONE and 0 is View.VISIBLE: the progress bar goes away and the
                    // page shows again once it has finished.
                    WebViewFragment.this.progressBar.setVisibility(8);
                    WebViewFragment.this.webView.setVisibility(0);
                }
                WebViewFragment.this.updateNavigationButtons();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Marks loading, hides the page as INVISIBLE (4) behind the progress bar while
                // keeping its layout space, and records currentUrl; the container touch listener
                // swallows touches until the page is visible again.
                WebViewFragment.this.isLoading = true;
                WebViewFragment.this.pageStarted = true;
                super.onPageStarted(view, url, favicon);
                if (!(WebViewFragment.this.progressBar == null || WebViewFragment.this.webView == null)) {
                    WebViewFragment.this.progressBar.setVisibility(0);
                    WebViewFragment.this.webView.setVisibility(4);
                }
                WebViewFragment.this.currentUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When AmountFormatter reports the request API as available, this String overload
                // keeps the default behaviour and leaves routing to the WebResourceRequest
                // overload below.
                if (AmountFormatter.isRequestApiAvailable()) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // true cancels the WebView load; branches that open something else keep it true,
                // and only the auth branch, the pass-through branch and a super call can let the
                // page load.
                boolean isOverride = true;
                // An interception during a load is treated as a redirect so the next
                // onPageFinished does not end the loading state.
                if (WebViewFragment.this.isLoading) {
                    WebViewFragment.this.isRedirecting = true;
                }
                // A URL that handleSpecialUrl consumes skips every other branch and leaves the
                // load cancelled.
                if (!UrlNavigator.handleSpecialUrl(WebViewFragment.this.getContext(), url)) {
                    if (UrlNavigator.isStartWebViewUrl(url)) {
                        // The elapsed-time double-click check stops two quick taps from opening
                        // two StartWebViewActivity instances.
                        if (!AmountFormatter.isDoubleClick(SystemClock.elapsedRealtime())) {
                            WebViewFragment.this.openStartWebView(url);
                        }
                    } else if (UrlNavigator.isIdManagerUrl(WebViewFragment.this.getContext(), url)) {
                        WebViewFragment.this.openIdManagerStore();
                    } else if (!UrlNavigator.isAuthUrl(url)) {
                        if (UrlNavigator.isMyNumberUrl(url)) {
                            WebViewFragment.this.openMyNumberApp(url);
                        } else {
                            SessionRepository.StateCode event;
                            // Logout while the state is NEW_CARD: suppresses further error
                            // dialogs, reports the result, marks service down if the settings icon
                            // was visible, clears cookies, stores the logout URL, restarts the
                            // app, shows the logged-out dialog and registers a callback with the
                            // current account state.
                            if (StateManager.getState() == StateManager.State.NEW_CARD && UrlNavigator.isLogoutUrl(url)) {
                                WebViewFragment.this.refreshPaymentInfo = false;
                                VpassDataManager.getInstance().setSuppressErrorDialog(true);
                                if (WebViewFragment.this.returnResult) {
                                    WebViewFragment.this.getActivity().setResult(100002);
                                }
                                if (WebViewFragment.this.settingIcon != null && WebViewFragment.this.settingIcon.getVisibility() == 0) {
                                    UserPrefs.getInstance().setServiceDown(true);
                                }
                                WebViewFragment.clearCookies();
                                SessionState.saveLogoutUrl(url);
                                SessionManager.getInstance().restartApp();
                                FragmentActivity fragmentActivity = WebViewFragment.this.getActivity();
                                if (fragmentActivity != null) {
                                    ErrorDialogs.showLoggedOutError(fragmentActivity, 5);
                                }
                                event = AccountState.getInstance().getCurrentState();
                                SessionState.registerCallback(event);
                            } else if (UrlNavigator.isErrorUrl(url)) {
                                WebViewFragment.this.refreshPaymentInfo = false;
                                if (WebViewFragment.this.returnResult) {
                                    WebViewFragment.this.getActivity().setResult(100002);
                                }
                                WebViewFragment.clearCookies();
                                SessionState.saveLogoutUrl(url);
                                SessionManager.getInstance().restartApp();
                                FragmentActivity fragmentActivity = WebViewFragment.this.getActivity();
                                if (fragmentActivity != null) {
                                    int paramKey = StringTable.key();
                                    ErrorDialogs.showErrorWithCode(fragmentActivity, 5, 200, UrlNavigator.getQueryParameter(url, StringTable.get(5, paramKey * 3 % paramKey == 0 ? "" : StringTable.get(125, ""))));
                                }
                            } else if (!UrlNavigator.isHomeUrl(url) && WebViewFragment.this.enabled) {
                                isOverride = false;
                            } else if (UrlNavigator.isCampaignUrl(url)) {
                                WebViewFragment.this.openCampaign();
                            } else if (!UrlNavigator.isHomeUrl(url)) {
                                WebViewFragment.this.enabled = true;
                                if (UrlNavigator.isInWebViewUrl(url)) {
                                    isOverride = super.shouldOverrideUrlLoading(view, url);
                                } else {
                                    UrlNavigator.openBrowser(WebViewFragment.this.getActivity(), url);
                                }
                            } else {
                                WebViewFragment.this.refreshPaymentInfo = false;
                                VpassDataManager.getInstance().setSuppressErrorDialog(true);
                                // Home URL: the account state is read before cookies are cleared,
                                // and closeWithAction replaces the restart used by the logout and
                                // error branches.
                                event = AccountState.getInstance().getCurrentState();
                                if (WebViewFragment.this.returnResult) {
                                    WebViewFragment.this.getActivity().setResult(100002);
                                }
                                if (WebViewFragment.this.settingIcon != null && WebViewFragment.this.settingIcon.getVisibility() == 0) {
                                    UserPrefs.getInstance().setServiceDown(true);
                                }
                                WebViewFragment.clearCookies();
                                WebViewFragment.this.closeWithAction(url);
                                SessionState.registerCallback(event);
                            }
                        }
                    } else {
                        SessionCookieStore.SessionCookie cookie = SessionCookieStore.getInstance().findSessionCookie(url);
                        if (cookie != null) {
                            SessionCookieStore.getInstance().setSessionCookie(cookie);
                        }
                        isOverride = false;
                    }
                }
                // Cancelled loads are also stopped explicitly; only loads that go ahead are passed
                // to SessionState.trackUrl.
                if (isOverride) {
                    if (WebViewFragment.this.webView != null) {
                        WebViewFragment.this.webView.stopLoading();
                    }
                } else {
                    SessionState.trackUrl(url);
                }
                return isOverride;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                boolean isOverride = true;
                if (WebViewFragment.this.isLoading) {
                    WebViewFragment.this.isRedirecting = true;
                }
                if (!UrlNavigator.handleSpecialUrl(WebViewFragment.this.getContext(), url)) {
                    if (UrlNavigator.isStartWebViewUrl(url)) {
                        if (!AmountFormatter.isDoubleClick(SystemClock.elapsedRealtime())) {
                            WebViewFragment.this.openStartWebView(url);
                        }
                    } else if (UrlNavigator.isIdManagerUrl(WebViewFragment.this.getContext(), url)) {
                        WebViewFragment.this.openIdManagerStore();
                    } else if (!UrlNavigator.isAuthUrl(url)) {
                        if (UrlNavigator.isMyNumberUrl(url)) {
                            WebViewFragment.this.openMyNumberApp(url);
                        } else {
                            SessionRepository.StateCode event;
                            if (StateManager.getState() == StateManager.State.NEW_CARD && UrlNavigator.isLogoutUrl(url)) {
                                WebViewFragment.this.refreshPaymentInfo = false;
                                VpassDataManager.getInstance().setSuppressErrorDialog(true);
                                if (WebViewFragment.this.returnResult) {
                                    WebViewFragment.this.getActivity().setResult(100002);
                                }
                                if (WebViewFragment.this.settingIcon != null && WebViewFragment.this.settingIcon.getVisibility() == 0) {
                                    UserPrefs.getInstance().setServiceDown(true);
                                }
                                WebViewFragment.clearCookies();
                                SessionState.saveLogoutUrl(url);
                                SessionManager.getInstance().restartApp();
                                FragmentActivity fragmentActivity = WebViewFragment.this.getActivity();
                                if (fragmentActivity != null) {
                                    ErrorDialogs.showLoggedOutError(fragmentActivity, 5);
                                }
                                event = AccountState.getInstance().getCurrentState();
                                SessionState.registerCallback(event);
                            } else if (UrlNavigator.isErrorUrl(url)) {
                                WebViewFragment.this.refreshPaymentInfo = false;
                                if (WebViewFragment.this.returnResult) {
                                    WebViewFragment.this.getActivity().setResult(100002);
                                }
                                WebViewFragment.clearCookies();
                                SessionState.saveLogoutUrl(url);
                                SessionManager.getInstance().restartApp();
                                FragmentActivity fragmentActivity = WebViewFragment.this.getActivity();
                                if (fragmentActivity != null) {
                                    int paramKey = StringTable.key();
                                    ErrorDialogs.showErrorWithCode(fragmentActivity, 5, 200, UrlNavigator.getQueryParameter(url, StringTable.get(-45, paramKey * 2 % paramKey == 0 ? "" : StringDecoder.decode("", 70))));
                                }
                            } else if (!UrlNavigator.isHomeUrl(url) && WebViewFragment.this.enabled) {
                                isOverride = false;
                            } else if (UrlNavigator.isCampaignUrl(url)) {
                                WebViewFragment.this.openCampaign();
                            } else if (!UrlNavigator.isHomeUrl(url)) {
                                WebViewFragment.this.enabled = true;
                                if (UrlNavigator.isInWebViewUrl(url)) {
                                    isOverride = super.shouldOverrideUrlLoading(view, request);
                                } else {
                                    UrlNavigator.openBrowser(WebViewFragment.this.getActivity(), url);
                                }
                            } else {
                                WebViewFragment.this.refreshPaymentInfo = false;
                                VpassDataManager.getInstance().setSuppressErrorDialog(true);
                                event = AccountState.getInstance().getCurrentState();
                                if (WebViewFragment.this.returnResult) {
                                    WebViewFragment.this.getActivity().setResult(100002);
                                }
                                if (WebViewFragment.this.settingIcon != null && WebViewFragment.this.settingIcon.getVisibility() == 0) {
                                    UserPrefs.getInstance().setServiceDown(true);
                                }
                                WebViewFragment.clearCookies();
                                WebViewFragment.this.closeWithAction(url);
                                SessionState.registerCallback(event);
                            }
                        }
                    } else {
                        // Auth URLs load in place after the stored session cookie matching the
                        // URL, if any, has been made current.
                        SessionCookieStore.SessionCookie cookie = SessionCookieStore.getInstance().findSessionCookie(url);
                        if (cookie != null) {
                            SessionCookieStore.getInstance().setSessionCookie(cookie);
                        }
                        isOverride = false;
                    }
                }
                if (isOverride) {
                    if (WebViewFragment.this.webView != null) {
                        WebViewFragment.this.webView.stopLoading();
                    }
                } else {
                    SessionState.trackUrl(url);
                }
                return isOverride;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP status errors go to handleUriError with the request URI and status code,
                // then to analytics together with the response.
                WebViewFragment.this.handleUriError(request.getUrl(), errorResponse.getStatusCode());
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int tagKey = StringTable.key();
                tracker.logWebViewError(StringTable.get(5, tagKey * 2 % tagKey == 0 ? "" : StringTable.get(23, "")), null, null, errorResponse, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Network-level failures carry a WebViewClient error code rather than an HTTP
                // status and go to handleHttpError, then to analytics together with the error.
                WebViewFragment.this.handleHttpError(request.getUrl().toString(), error.getErrorCode());
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int tagKey = StringTable.key();
                tracker.logWebViewError(StringTable.get(-24, tagKey * 2 % tagKey != 0 ? StringDecoder.decode("", 91) : ""), null, error, null, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Runs for every resource, including subresources, only to spot the usage-history
                // URL; returning the super result keeps the normal network load.
                WebViewFragment.this.closeIfUsageHistoryUrl(request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                int valueKey = StringTable.key();
                String authValue = StringTable.get(2499, valueKey * 5 % valueKey == 0 ? "" : StringDecoder.decode("", 55));
                int prefixKey = StringTable.key();
                if (!authValue.startsWith(StringTable.get(90, prefixKey * 2 % prefixKey == 0 ? "" : StringTable.get(12, "")))) {
                    if (SessionManager.getInstance().hasSession()) {
                        StateManager.getState();
                        StateManager.State state = StateManager.State.NEW_CARD;
                    }
                    handler.proceed("", "");
                }
            }
        });
        if (this.webViewContainer != null) {
            // Swallow touches on the container while the web view is hidden during loading.
            this.webViewContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch whenever the web view is gone or not
                    // VISIBLE, which covers the loading period set up by onPageStarted.
                    return WebViewFragment.this.webView == null || WebViewFragment.this.webView.getVisibility() != 0;
                }
            });
        }
        if (!TextUtils.isEmpty(this.url)) {
            UserPrefs prefs = UserPrefs.getInstance();
            String tempUrl = this.url;
            // A plain URL with no service-down mark shows the arrows and hides settings. The pay
            // detail URL or a pending service-down mark shows settings instead, and in NEW_CARD
            // state hides the arrows as INVISIBLE.
            if (!this.url.startsWith(UrlProvider.getInstance().getPayDetailUrl()) && !prefs.getServiceDown()) {
                if (this.settingIcon != null) {
                    this.settingIcon.setVisibility(8);
                }
                if (this.backButton != null) {
                    this.backButton.setVisibility(0);
                }
                if (this.forwardButton != null) {
                    this.forwardButton.setVisibility(0);
                }
            } else {
                if (this.settingIcon != null) {
                    this.settingIcon.setVisibility(0);
                    if (StateManager.getState() == StateManager.State.NEW_CARD) {
                        if (this.backButton != null) {
                            this.backButton.setVisibility(4);
                        }
                        if (this.forwardButton != null) {
                            this.forwardButton.setVisibility(4);
                        }
                    }
                }
                // The service-down mark is one-shot: after a logout sets it, the next opened URL
                // shows the settings icon and clears it, so the one after that shows the arrows
                // again.
                prefs.setServiceDown(false);
                if (this.url.startsWith(UrlProvider.getInstance().getPayDetailUrl())) {
                    if (StateManager.getState() == StateManager.State.NEW_CARD) {
                        // Only the pay detail URL gets a tracking suffix from resources, chosen by
                        // whether the state is NEW_CARD.
                        tempUrl = (String) TextUtils.concat(this.url, getString(R.string.parameter_utm_new_card));
                    } else {
                        tempUrl = (String) TextUtils.concat(this.url, getString(R.string.parameter_utm));
                    }
                }
            }
            UrlNavigator.loadUrl(this.webView, tempUrl);
        }
    }

    /**
     * Starts StartWebViewActivity with the URL and two fixed extras; nothing happens for a
     * detached fragment or an empty URL.
     */
    private void openStartWebView(String url) {
        Context context = getContext();
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, StartWebViewActivity.class);
            int flagKey = StringDecoder.key();
            intent.putExtra(StringDecoder.decode(flagKey * 3 % flagKey != 0 ? StringDecoder.decode("", 6) : "", 459), true);
            int urlKey = StringDecoder.key();
            intent.putExtra(StringDecoder.decode(urlKey * 5 % urlKey != 0 ? StringTable.get(28, "") : "", 32), url);
            int nameKey = StringDecoder.key();
            String extraName = StringDecoder.decode(nameKey * 4 % nameKey == 0 ? "" : StringTable.get(22, ""), 90);
            int valueKey = StringDecoder.key();
            intent.putExtra(extraName, StringDecoder.decode(valueKey * 5 % valueKey == 0 ? "" : StringDecoder.decode("", 105), -38));
            if (!(context instanceof Activity)) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs
                // to start an activity.
                intent.setFlags(268435456);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Settings and close return at once; back and forward break out so the arrows are
        // refreshed straight away, and onPageFinished refreshes them again once the page has
        // loaded.
        switch (v.getId()) {
            case R.id.setting_icon:
                showSettingDialog();
                return;
            case R.id.web_view_2_back_image:
                if (this.webView != null) {
                    this.webView.goBack();
                    break;
                }
                break;
            case R.id.web_view_2_close:
                // Inside WebViewTwoWithNavigationBar the whole activity is finished; elsewhere
                // only this fragment is removed.
                if (getActivity() instanceof WebViewTwoWithNavigationBar) {
                    getActivity().finish();
                    return;
                } else {
                    closeWebFragment(getParentFragmentManager(), true);
                    return;
                }
            case R.id.web_view_2_forward_Image:
                if (this.webView != null) {
                    this.webView.goForward();
                    break;
                }
                break;
            default:
                return;
        }
        updateNavigationButtons();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_webview_two;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The receiver is registered before the arguments are read, so a close broadcast is
        // handled from this point on.
        registerCloseReceiver();
        Bundle arguments = getArguments();
        int urlKey = StringTable.key();
        this.url = arguments.getString(StringTable.get(39, urlKey * 3 % urlKey == 0 ? "" : StringDecoder.decode("", 10)));
        AnalyticsTracker.getInstance().setPageUrl(this.url);
        int resultKey = StringTable.key();
        // Defaults to false when the argument is absent, as Bundle.getBoolean does.
        this.returnResult = arguments.getBoolean(StringTable.get(2709, resultKey * 2 % resultKey != 0 ? StringDecoder.decode("", 42) : ""));
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        this.activity = getActivity();
        if (this.activity != null) {
            Window window = this.activity.getWindow();
            if (window != null) {
                window.setStatusBarColor(this.activity.getColor(R.color.header_color));
            }
        }
        // Each lookup assumes the layout contains the ID; the listener calls below dereference the
        // results without checks.
        View closeButton = (ImageView) view.findViewById(R.id.web_view_2_close);
        this.backButton = (ImageView) view.findViewById(R.id.web_view_2_back_image);
        this.forwardButton = (ImageView) view.findViewById(R.id.web_view_2_forward_Image);
        this.webViewContainer = (LinearLayout) view.findViewById(R.id.web_view_2_fragment);
        this.webView = (OcspWebView) view.findViewById(R.id.web_view_2);
        this.progressBar = (ProgressBar) view.findViewById(R.id.webview_progress);
        this.settingIcon = view.findViewById(R.id.setting_icon);
        if (this.activity instanceof DcardTopActivity) {
            // Kept only when hosted by DcardTopActivity; getContainerFragment returns null
            // elsewhere.
            this.containerFragment = ((DcardTopActivity) this.activity).getSupportFragmentManager().findFragmentById(R.id.container);
        }
        // A fresh web view has no history, so this first call shows both arrows greyed and
        // disabled.
        updateNavigationButtons();
        closeButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.forwardButton.setOnClickListener(this);
        this.settingIcon.setOnClickListener(this);
    }

    @Override
    protected void setupListeners(View view, Bundle savedInstanceState) {
        // A restored instance does not reload its page: it resets state and returns to the home
        // tab, or restarts DcardTopActivity with FLAG_ACTIVITY_CLEAR_TOP (67108864) and finishes
        // the current activity.
        if (this.restoredFlag) {
            resetState();
            if (getActivity() instanceof DcardTopActivity) {
                closeWebFragment(getParentFragmentManager(), false);
                ((DcardTopActivity) getActivity()).switchHomeTab();
            } else {
                Intent intent = new Intent(getActivity(), DcardTopActivity.class);
                intent.setFlags(67108864);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        } else if (this.webView != null) {
            this.webView.getSettings().setUserAgentString(AmountFormatter.getUserAgent());
            if (!TextUtils.isEmpty(this.url) && UrlNavigator.isAuthUrl(this.url)) {
                // Cache mode 2 is WebSettings.LOAD_NO_CACHE for auth URLs; setupWebView waits
                // until prepareAuth calls back.
                this.webView.getSettings().setCacheMode(2);
                UrlNavigator.prepareAuth(getContext(), this.webView, () -> onSessionReady());
            } else {
                // LOAD_DEFAULT (-1) when online, LOAD_CACHE_ELSE_NETWORK (1) when offline, so
                // cached pages can still show without a connection.
                this.webView.getSettings().setCacheMode(NetworkUtils.isConnected(getContext()) ? -1 : 1);
                setupWebView();
            }
        }
    }

    /**
     * Callback for prepareAuth, so that routing and the first load only begin once the auth
     * session is ready.
     */
    private void onSessionReady() {
        setupWebView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Payment information is refreshed on leaving unless a logout, error or home branch
        // cleared the flag, and only while the top activity is not destroyed.
        if (this.refreshPaymentInfo) {
            if (this.activity instanceof DcardTopActivity) {
                if (!this.activity.isDestroyed()) {
                    ((DcardTopActivity) this.activity).requestPaymentInformation(((DcardTopActivity) this.activity).getSupportFragmentManager().findFragmentById(R.id.container));
                }
            }
        }
        // The review prompt appears only if a page started and has finished loading; leaving
        // mid-load or before any page clears the pending prompt instead.
        if (!this.pageStarted || this.isLoading) {
            ReviewPromptManager.getInstance().setPending(false);
        } else {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                ReviewPromptManager.getInstance().showIfNeeded(fragmentActivity);
            }
        }
        this.pageStarted = false;
    }

    /**
     * Lets the host ask about web history; false once onDestroyView has cleared the web view.
     */
    public boolean canGoBack() {
        return this.webView != null && this.webView.canGoBack();
    }

    public void goBack() {
        if (this.webView != null) {
            this.webView.goBack();
        }
    }

    /**
     * Steps back in history only when history exists and the back arrow is visible, so a NEW_CARD
     * pay detail page with hidden arrows closes instead. It always returns true, so the press is
     * always consumed.
     */
    public boolean handleBackPressed() {
        if (this.webView == null || !this.webView.canGoBack() || this.backButton == null || this.backButton.getVisibility() != 0) {
            closeWebFragment(getParentFragmentManager(), true);
        } else {
            this.webView.goBack();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the host layout's layer type to 1 while this fragment is shown; onDestroyView sets
        // it back to 2.
        if (this.activity instanceof DcardTopActivity) {
            ((DcardTopActivity) this.activity).setMainLayoutLayerType(1);
        }
        AnalyticsTracker.getInstance().trackPage(this.url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes the null checks in the callbacks and in the posted teardown
        // skip work once the view has gone.
        this.webView = null;
        if (this.activity instanceof DcardTopActivity) {
            ((DcardTopActivity) this.activity).setMainLayoutLayerType(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity fragmentActivity = getActivity();
        // Pairs with registerCloseReceiver; closeReceiver is set even when registration was
        // skipped for a detached fragment.
        if (this.closeReceiver != null) {
            LocalBroadcastManager.getInstance(fragmentActivity).unregisterReceiver(this.closeReceiver);
        }
    }

    /**
     * Loads a URL taken from an intent extra: in-webview URLs load in place, others open the
     * external browser. An empty URL or a destroyed web view makes it do nothing.
     */
    public void loadUrlFromIntent(Intent intent) {
        if (intent != null) {
            int urlKey = StringTable.key();
            String url = intent.getStringExtra(StringTable.get(-77, urlKey * 5 % urlKey != 0 ? StringTable.get(17, "") : ""));
            if (!TextUtils.isEmpty(url) && this.webView != null) {
                if (UrlNavigator.isInWebViewUrl(url)) {
                    this.webView.loadUrl(url);
                } else {
                    UrlNavigator.openBrowser(getActivity(), url);
                }
            }
        }
    }

    /**
     * Returns the second part of the last query piece that starts with the StringDecoder name, or
     * an empty string when the URL is malformed, has no query or has no match.
     */
    private String parseQueryParam(String urlString) {
        String param = "";
        try {
            String query = new URL(urlString).getQuery();
            if (!TextUtils.isEmpty(query)) {
                String[] strings = query.split("");
                if (strings != null) {
                    for (String str : strings) {
                        int nameKey = StringDecoder.key();
                        if (str.startsWith(StringDecoder.decode(nameKey * 3 % nameKey != 0 ? StringDecoder.decode("", 98) : "", 123))) {
                            String[] split = str.split("");
                            if (split != null && split.length >= 2) {
                                param = split[1];
                            }
                        }
                    }
                }
            }
        } catch (MalformedURLException e) {
        }
        return param;
    }

    private void handleCloseBroadcast(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            int actionKey = StringTable.key();
            // Only the one StringTable action closes the page; other actions are ignored.
            if (StringTable.get(88, actionKey * 5 % actionKey != 0 ? StringDecoder.decode("", 30) : "").equals(action)) {
                if (this.activity instanceof WebViewTwoWithNavigationBar) {
                    this.activity.finish();
                } else {
                    closeWebFragment(getParentFragmentManager(), true);
                }
            }
        }
    }

    /**
     * Fragment found in the top activity's container during initViews; null when hosted elsewhere.
     */
    public Fragment getContainerFragment() {
        return this.containerFragment;
    }

    /**
     * Inside DcardTopActivity it removes this fragment and switches to the campaign tab; elsewhere
     * it broadcasts an action and finishes the activity. It does nothing without a stored
     * activity.
     */
    private void openCampaign() {
        if (this.activity != null) {
            if (this.activity instanceof DcardTopActivity) {
                closeWebFragment(getParentFragmentManager(), false);
                ((DcardTopActivity) this.activity).switchCampaignTab();
            } else {
                int actionKey = StringDecoder.key();
                broadcastAction(StringDecoder.decode(actionKey * 4 % actionKey == 0 ? "" : StringTable.get(53, ""), 605));
                this.activity.finish();
            }
        }
    }

    private void showSettingDialog() {
        // The double-click guard stops repeated taps from stacking dialogs; the dialog gets type
        // 12 through its bundle, and the top activity is told that a modal is showing.
        if (!AmountFormatter.isDoubleClick(SystemClock.elapsedRealtime())) {
            Bundle bundle = new Bundle();
            int typeKey = StringTable.key();
            bundle.putInt(StringTable.get(3, typeKey * 3 % typeKey == 0 ? "" : StringDecoder.decode("", 116)), 12);
            BaseDialogFragment baseDialogFragment = DialogFragmentFactory.newInstance(bundle);
            int tagKey = StringTable.key();
            baseDialogFragment.show(getParentFragmentManager(), StringTable.get(1, tagKey * 3 % tagKey == 0 ? "" : StringDecoder.decode("", 41)));
            if (this.activity instanceof DcardTopActivity) {
                ((DcardTopActivity) this.activity).setModalIsShowing(true);
            }
        }
    }

    /**
     * Opens the store page for the app that openMyNumberApp could not start; any failure,
     * including a detached fragment, ends in error dialog 3.
     */
    private void openMyNumberStore() {
        try {
            int actionKey = StringDecoder.key();
            startActivity(new Intent(StringDecoder.decode(actionKey * 2 % actionKey != 0 ? StringDecoder.decode("", 48) : "", 1159), Uri.parse(getContext().getString(R.string.mynumber_app_google_play_url))));
        } catch (Exception e) {
            ErrorDialogs.showError(getActivity(), 3);
        }
    }
}
