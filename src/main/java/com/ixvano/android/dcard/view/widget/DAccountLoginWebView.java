/*
 * A WebView for a login flow. It can send one POST with extra headers: postWithCustomHeader stores
 * the headers and form body, and shouldInterceptRequest then performs the next intercepted request
 * through HttpURLConnection, passing Set-Cookie-style values to CookieManager. Navigation is
 * filtered in shouldOverrideUrlLoading. A matching custom scheme opens StartWebViewActivity, a
 * matching Play store URL launches an intent or a failure dialog, and UrlNavigator may take other
 * external schemes. Load failures on the current page URL swap in a blank fragment and are
 * reported to AnalyticsTracker, tagged with loginMode. The optional ContinueLoadingListener can
 * answer any request with an empty response before any of this happens.
 */
package com.ixvano.android.dcard.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.dcard.activity.StartWebViewActivity;
import com.ixvano.android.ocsplib.ConnectionHandler;
import com.ixvano.dcard.R;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import util.Logger;
import util.SslErrorNotifier;
import app.util.UrlNavigator;
import app.network.request.HttpRequest;

import TextFiller.StringDecoder;

public class DAccountLoginWebView extends OcspWebView {
    /**
     * Headers from postWithCustomHeader, or null for none. A value here replaces a WebView header
     * with the same key, and the map is set back to null after one intercepted request has used
     * it.
     */
    private Map customHeaders;
    /**
     * Form-encoded body kept here because a WebResourceRequest exposes no request body.
     * createCustomHeaderRequestApiFrom21 writes it to the connection when it is non-null.
     */
    private String postBody;
    /**
     * One-shot flag: set by postWithCustomHeader and cleared by the first request that
     * shouldInterceptRequest lets through after that, so at most one request per call takes the
     * custom path.
     */
    private boolean customHeaderPending = false;
    /**
     * Passed to every AnalyticsTracker.logWebError call so error reports carry the mode; it is not
     * read anywhere else.
     */
    private int loginMode;
    private static final String emptyString = "";
    /**
     * Body of the empty responses returned for blocked or refused requests. It holds a single zero
     * byte.
     */
    private static final byte[] emptyBody = new byte[]{0};

    /**
     * Consulted at the start of shouldInterceptRequest; null means every request is allowed.
     */
    private ContinueLoadingListener continueLoadingListener;

    /**
     * URL of the page most recently reported by onPageStarted. The error callbacks use it to tell
     * a failure of the page itself from a failure of one of its subresources.
     */
    private String currentPageUrl;

    /**
     * Each constructor runs init after the superclass is built, so every instance gets the same
     * settings and client.
     */
    public DAccountLoginWebView(Context context) {
        super(context);
        init();
    }

    public DAccountLoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DAccountLoginWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Builds the connection for the intercepted request, keeping its URL and method. The WebView's
     * own headers are copied first, skipping any key present in customHeaders (exact,
     * case-sensitive match), and then the custom headers are set. For example, if both sides carry
     * Accept, only the custom value is sent. The stored body is written next, and the connection
     * is returned for the caller to read.
     */
    private HttpURLConnection createCustomHeaderRequestApiFrom21(WebResourceRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl().toString()).openConnection();
        connection.setRequestMethod(request.getMethod());
        // A null map from postWithCustomHeader is replaced with an empty one so both loops below
        // can run unchanged.
        if (customHeaders == null) {
            customHeaders = new HashMap();
        }
        for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
            if (!customHeaders.containsKey(entry.getKey())) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : (Set<Map.Entry>) customHeaders.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        if (postBody != null) {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8.name()));
            writer.write(postBody);
            writer.flush();
            writer.close();
        }
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        return connection;
    }

    /**
     * Converts the connection's answer into a WebResourceResponse. Header fields whose name
     * matches the decoded string, compared ignoring case, are not passed on; instead every one of
     * their values is stored in CookieManager under the request URL. All other fields keep only
     * their first value, because WebResourceResponse takes a single-valued map.
     */
    private WebResourceResponse createWebResourceResponseApiFrom21(WebResourceRequest request, HttpURLConnection connection) throws IOException {
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> headerField : headerFields.entrySet()) {
            int cookieSeed = SeedSource.StringTable.seed();
            if (SeedSource.StringTable.decode(189, cookieSeed * 3 % cookieSeed != 0 ? StringDecoder.decode("", 99) : "").equalsIgnoreCase(headerField.getKey())) {
                for (String value : headerField.getValue()) {
                    CookieManager.getInstance().setCookie(request.getUrl().toString(), value);
                }
            } else {
                headers.put(headerField.getKey(), headerField.getValue().get(0));
            }
        }

        String contentType = null;
        String charset = null;
        if (connection.getContentType() != null) {
            // The first piece, trimmed, becomes the MIME type. If there is more than one piece,
            // the second piece, with a decoded marker removed and then trimmed, becomes the
            // charset; otherwise the charset stays null.
            String[] bucket = connection.getContentType().split("");
            contentType = bucket[0].trim();
            if (bucket.length > 1) {
                int charsetSeed = SeedSource.StringTable.seed();
                charset = bucket[1].replace(SeedSource.StringTable.decode(122, charsetSeed * 5 % charsetSeed != 0 ? StringDecoder.decode("", 88) : ""), "").trim();
            }
        }
        // HttpURLConnection.getInputStream throws IOException for error statuses, so such a
        // response never gets here. The exception reaches shouldInterceptRequest, which then falls
        // back to the default handling.
        return new WebResourceResponse(
                contentType, charset, connection.getResponseCode(), connection.getResponseMessage(), headers, connection.getInputStream());
    }

    /** The empty page that answers a request whose TLS handshake or certificate check failed. */
    private WebResourceResponse createBlockedResponse() {
        // Both the MIME type and the encoding come from decoded strings; the body is always
        // emptyBody.
        int mimeSeed = StringDecoder.seed();
        String mimeType = StringDecoder.decode(mimeSeed * 5 % mimeSeed == 0 ? "" : SeedSource.StringTable.decode(31, ""), 779);
        int encodingSeed = StringDecoder.seed();
        return new WebResourceResponse(mimeType, StringDecoder.decode(encodingSeed * 3 % encodingSeed != 0 ? StringDecoder.decode("", 19) : "", -93), new ByteArrayInputStream(emptyBody));
    }

    /**
     * Hands a URL with the app's own scheme to StartWebViewActivity. The URL goes in as an extra,
     * together with a boolean true and a decoded value under decoded keys. With no context, the
     * URL is only logged.
     */
    private void handleDAccountScheme(String urlString) {
        if (null != getContext()) {
            int tagSeed = SeedSource.StringTable.seed();
            String tag = SeedSource.StringTable.decode(3, tagSeed * 4 % tagSeed == 0 ? "" : StringDecoder.decode("", 93));
            int messageSeed = SeedSource.StringTable.seed();
            Logger.logVerbose(tag, emptyString + SeedSource.StringTable.decode(713, messageSeed * 5 % messageSeed != 0 ? SeedSource.StringTable.decode(76, "") : "") + urlString);

            Intent intent = new Intent(getContext(), StartWebViewActivity.class);
            int flagKeySeed = SeedSource.StringTable.seed();
            intent.putExtra(SeedSource.StringTable.decode(4, flagKeySeed * 3 % flagKeySeed != 0 ? SeedSource.StringTable.decode(118, "") : ""), true);
            int urlKeySeed = SeedSource.StringTable.seed();
            intent.putExtra(SeedSource.StringTable.decode(275, urlKeySeed * 2 % urlKeySeed != 0 ? SeedSource.StringTable.decode(46, "") : ""), urlString);
            int nameKeySeed = SeedSource.StringTable.seed();
            String nameKey = SeedSource.StringTable.decode(-80, nameKeySeed * 4 % nameKeySeed == 0 ? "" : SeedSource.StringTable.decode(79, ""));
            int nameValueSeed = SeedSource.StringTable.seed();
            intent.putExtra(nameKey, SeedSource.StringTable.decode(275, nameValueSeed * 3 % nameValueSeed == 0 ? "" : SeedSource.StringTable.decode(54, "")));
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (!(getContext() instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } else {
            int tagSeed = SeedSource.StringTable.seed();
            String tag = SeedSource.StringTable.decode(50, tagSeed * 3 % tagSeed == 0 ? "" : StringDecoder.decode("", 60));
            int messageSeed = SeedSource.StringTable.seed();
            Logger.logVerbose(tag, emptyString + SeedSource.StringTable.decode(-111, messageSeed * 5 % messageSeed == 0 ? "" : SeedSource.StringTable.decode(115, "")));
        }
    }

    /**
     * Configures the view once: user agent, cookies, JavaScript, a plain WebChromeClient, and the
     * WebViewClient that holds the routing, error and interception logic.
     */
    private void init() {
        getSettings().setUserAgentString(AmountFormatter.getUserAgent());
        // setFollowRedirects is static, so it applies to every HttpURLConnection created later in
        // the process, not only to the ones opened here.
        HttpURLConnection.setFollowRedirects(true);
        CookieManager.getInstance().setAcceptCookie(true);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlString = request.getUrl().toString();
                boolean overrideWebView = false;

                if (!TextUtils.isEmpty(urlString)) {
                    Uri url = Uri.parse(urlString);
                    int schemeSeed = StringDecoder.seed();
                    if (StringDecoder.decode(schemeSeed * 2 % schemeSeed == 0 ? "" : SeedSource.StringTable.decode(124, ""), 11).equals(url.getScheme())) {
                        // While the throttle is active, the scheme URL is swallowed without
                        // opening anything, but it is still overridden, so a quick repeat tap does
                        // nothing.
                        if (!AmountFormatter.isWithinThrottle(SystemClock.elapsedRealtime())) {
                            handleDAccountScheme(urlString);
                        }
                        overrideWebView = true;
                    }

                    int suffixSeed = StringDecoder.seed();
                    // Matches only the exact Play store URL from resources plus a decoded suffix;
                    // the bare resource URL does not match here.
                    if ((getContext().getString(R.string.idmanager_google_play) + StringDecoder.decode(suffixSeed * 2 % suffixSeed != 0 ? SeedSource.StringTable.decode(16, "") : "", 925)).equals(urlString)) {
                        onLaunchGooglePlay();
                        overrideWebView = true;
                    }

                    if (UrlNavigator.openExternalScheme(getContext(), urlString)) {
                        overrideWebView = true;
                    }
                }
                int tagSeed = StringDecoder.seed();
                String tag = StringDecoder.decode(tagSeed * 3 % tagSeed != 0 ? SeedSource.StringTable.decode(33, "") : "", 123);
                int messageSeed = StringDecoder.seed();
                Logger.logVerbose(tag, emptyString + StringDecoder.decode(messageSeed * 2 % messageSeed == 0 ? "" : SeedSource.StringTable.decode(43, ""), 19) + overrideWebView);
                if (overrideWebView) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String urlString) {
                if (AmountFormatter.isLegacyWebView()) {
                    return super.shouldOverrideUrlLoading(webView, urlString);
                }

                boolean overrideWebView = false;
                if (urlString != null && !TextUtils.isEmpty(urlString)) {
                    Uri url = Uri.parse(urlString);
                    int schemeSeed = SeedSource.StringTable.seed();
                    if (SeedSource.StringTable.decode(3, schemeSeed * 3 % schemeSeed != 0 ? StringDecoder.decode("", 27) : "").equals(url.getScheme())) {
                        if (!AmountFormatter.isWithinThrottle(SystemClock.elapsedRealtime())) {
                            handleDAccountScheme(urlString);
                        }
                        overrideWebView = true;
                    }

                    int suffixSeed = SeedSource.StringTable.seed();
                    if ((getContext().getString(R.string.idmanager_google_play) + SeedSource.StringTable.decode(7, suffixSeed * 2 % suffixSeed != 0 ? SeedSource.StringTable.decode(13, "") : "")).equals(urlString)) {
                        onLaunchGooglePlay();
                        overrideWebView = true;
                    }

                    if (UrlNavigator.openExternalScheme(getContext(), urlString)) {
                        overrideWebView = true;
                    }
                }
                int tagSeed = SeedSource.StringTable.seed();
                String tag = SeedSource.StringTable.decode(5, tagSeed * 3 % tagSeed != 0 ? SeedSource.StringTable.decode(92, "") : "");
                int messageSeed = SeedSource.StringTable.seed();
                Logger.logVerbose(tag, emptyString + SeedSource.StringTable.decode(38, messageSeed * 4 % messageSeed == 0 ? "" : SeedSource.StringTable.decode(17, "")) + overrideWebView);
                if (overrideWebView) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(webView, urlString);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                TextUtils.isEmpty(request.getUrl().toString());
                if (error.getErrorCode() == -6 || error.getErrorCode() == -2 || error.getErrorCode() == -8) {
                    String urlStr = request.getUrl().toString();
                    if (urlStr != null && currentPageUrl != null && urlStr.contains(currentPageUrl)) {
                        UrlNavigator.showBlankFragment((FragmentActivity) getContext());
                    }
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int sourceSeed = SeedSource.StringTable.seed();
                tracker.logWebError(SeedSource.StringTable.decode(4, sourceSeed * 5 % sourceSeed != 0 ? StringDecoder.decode("", 55) : ""), loginMode, error, null, request);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Uri urlStr = request.getUrl();
                if (urlStr != null && !TextUtils.isEmpty(urlStr.toString())) {
                    if (errorResponse.getStatusCode() == 404 || errorResponse.getStatusCode() == 408 || errorResponse.getStatusCode() == 504) {
                        String mUrl = urlStr.toString();
                        if (mUrl != null && currentPageUrl != null && mUrl.contains(currentPageUrl)) {
                            UrlNavigator.showBlankFragment((FragmentActivity) getContext());
                        }
                    }

                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    int sourceSeed = SeedSource.StringTable.seed();
                    tracker.logWebError(SeedSource.StringTable.decode(4, sourceSeed * 5 % sourceSeed == 0 ? "" : StringDecoder.decode("", 81)), loginMode, null, errorResponse, request);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String emptyInput = "";
                String errCode = "";
                WebResourceResponse response;
                if (null != continueLoadingListener) {
                    if (!continueLoadingListener.shouldContinueLoading(request.getUrl().toString())) {
                        int mimeSeed = StringDecoder.seed();
                        String mimeType = StringDecoder.decode(mimeSeed * 2 % mimeSeed != 0 ? SeedSource.StringTable.decode(10, "") : "", 102);
                        int encodingSeed = StringDecoder.seed();
                        return new WebResourceResponse(mimeType, StringDecoder.decode(encodingSeed * 5 % encodingSeed == 0 ? "" : StringDecoder.decode("", 114), 1519), new ByteArrayInputStream(emptyBody));
                    }
                }

                if (customHeaderPending) {
                    // Cleared before any network work, so a failure below can never make a second
                    // request take this path.
                    customHeaderPending = false;
                    try {
                        // The body, if any, is already sent when this returns.
                        HttpURLConnection connection = createCustomHeaderRequestApiFrom21(request);
                        String urlStr = request.getUrl().toString();
                        if (urlStr != null) {
                            int prefixSeed = StringDecoder.seed();
                            // Only URLs with the decoded prefix are connected through
                            // ConnectionHandler, whose SSL failures are turned into an empty page.
                            // Other URLs go straight to reading the response.
                            if (urlStr.startsWith(StringDecoder.decode(prefixSeed * 2 % prefixSeed == 0 ? "" : SeedSource.StringTable.decode(60, ""), 1121))) {
                                ConnectionHandler connectionHandler = new ConnectionHandler(connection);
                                String errMsg = "";
                                // Set when the TLS handshake or the certificate check fails; the request is then answered with an empty page.
                                WebResourceResponse blockedResponse = null;
                                try {
                                    try {
                                        // SSLHandshakeException and SSLPeerUnverifiedException are
                                        // subclasses of IOException, so they must be caught before
                                        // it. These two cases produce the blocked response instead
                                        // of an exception; only the handshake case also notifies
                                        // SslErrorNotifier.
                                        connectionHandler.connect();
                                    } catch (SSLHandshakeException ex) {
                                        errMsg = ex.toString();
                                        int codeSeed = StringDecoder.seed();
                                        errCode = StringDecoder.decode(codeSeed * 4 % codeSeed != 0 ? StringDecoder.decode("", 69) : "", 167);
                                        SslErrorNotifier.notifyHandshakeError();
                                        blockedResponse = createBlockedResponse();
                                    } catch (SSLPeerUnverifiedException ex) {
                                        errMsg = ex.toString();
                                        int codeSeed = StringDecoder.seed();
                                        errCode = StringDecoder.decode(codeSeed * 5 % codeSeed == 0 ? "" : SeedSource.StringTable.decode(37, ""), 28);
                                        blockedResponse = createBlockedResponse();
                                    } catch (IOException ex) {
                                        errMsg = ex.toString();
                                        int codeSeed = StringDecoder.seed();
                                        errCode = StringDecoder.decode(codeSeed * 4 % codeSeed != 0 ? StringDecoder.decode("", 14) : "", -5);
                                        // Other failures are rethrown. The outer handler logs them
                                        // and rethrows again, and the outer catch(Exception) then
                                        // falls back to the default handling.
                                        throw ex;
                                    } catch (Exception ex) {
                                        errMsg = ex.toString();
                                        int codeSeed = StringDecoder.seed();
                                        errCode = StringDecoder.decode(codeSeed * 2 % codeSeed != 0 ? SeedSource.StringTable.decode(114, "") : "", 20);
                                        throw ex;
                                    }
                                } catch (Throwable t) {
                                    if (!TextUtils.isEmpty(errMsg)) {
                                        int tagSeed = StringDecoder.seed();
                                        String tag = StringDecoder.decode(tagSeed * 5 % tagSeed == 0 ? "" : StringDecoder.decode("", 124), 4);
                                        int messageSeed = StringDecoder.seed();
                                        Logger.logTrace(tag, StringDecoder.decode(messageSeed * 4 % messageSeed == 0 ? "" : StringDecoder.decode("", 5), 32) + errMsg);
                                        AnalyticsTracker.getInstance().logRequestDetail(errCode, errMsg, urlStr);
                                    }
                                    throw t;
                                }
                                // On an SSL failure, the failure is logged and reported with its
                                // code, and the empty page is returned without reading any
                                // response from the connection.
                                if (blockedResponse != null) {
                                    if (!TextUtils.isEmpty(errMsg)) {
                                        int tagSeed = StringDecoder.seed();
                                        String tag = StringDecoder.decode(tagSeed * 2 % tagSeed != 0 ? StringDecoder.decode("", 112) : "", 154);
                                        int messageSeed = StringDecoder.seed();
                                        Logger.logTrace(tag, StringDecoder.decode(messageSeed * 4 % messageSeed != 0 ? StringDecoder.decode("", 112) : emptyInput, 3) + errMsg);
                                        AnalyticsTracker.getInstance().logRequestDetail(errCode, errMsg, urlStr);
                                    }
                                    return blockedResponse;
                                }
                                if (!TextUtils.isEmpty(errMsg)) {
                                    int tagSeed = StringDecoder.seed();
                                    String tag = StringDecoder.decode(tagSeed * 3 % tagSeed != 0 ? SeedSource.StringTable.decode(16, "") : "", -45);
                                    int messageSeed = StringDecoder.seed();
                                    Logger.logTrace(tag, StringDecoder.decode(messageSeed * 3 % messageSeed != 0 ? SeedSource.StringTable.decode(26, "") : emptyInput, 3) + errMsg);
                                    AnalyticsTracker.getInstance().logRequestDetail(errCode, errMsg, urlStr);
                                }
                            }
                        }
                        // Any exception while reading, including the IOException for an error
                        // status, falls to the default handling. For the stock WebViewClient, that
                        // returns null, and the WebView then makes the request itself without the
                        // custom headers.
                        response = createWebResourceResponseApiFrom21(request, connection);
                    } catch (Exception ex) {
                        response = super.shouldInterceptRequest(view, request);
                    }
                    // Both the success path and the fallback path reach this, so stored headers
                    // and body are never reused for a later request.
                    customHeaders = null;
                    postBody = null;
                } else {
                    response = super.shouldInterceptRequest(view, request);
                }
                return response;
            }
        });
    }

    /**
     * Opens the Play store URL with an intent action decoded from StringTable. If Play is
     * unavailable or starting the activity throws, the failure dialog is shown instead.
     */
    private void onLaunchGooglePlay() {
        if (AmountFormatter.isPlayAvailable()) {
            try {
                int actionSeed = SeedSource.StringTable.seed();
                getContext().startActivity(new Intent(SeedSource.StringTable.decode(3, actionSeed * 2 % actionSeed == 0 ? "" : SeedSource.StringTable.decode(83, "")), Uri.parse(getContext().getString(R.string.idmanager_google_play))), null);
                return;
            } catch (Exception ex) {
                // Falls through to the failure dialog.
            }
        }
        showGooglePlayFailureDialog();
    }

    /**
     * Builds a one-button dialog whose title is parsed as HTML. The FROM_HTML_MODE_LEGACY overload
     * is used when AmountFormatter.isLegacyWebView is true. Showing the dialog logs a simple event
     * with the message.
     */
    private void showGooglePlayFailureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AlertDialog dialog = builder.create();
        String title = getContext().getString(R.string.version_up_title);
        dialog.setTitle(AmountFormatter.isLegacyWebView() ? Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(title));
        String message = getContext().getString(R.string.version_up_google_play_message);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.version_up_button_content),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Check if we should skip this event.
                        if (AmountFormatter.isWithinThrottle(SystemClock.elapsedRealtime())) return;
                        dialogInterface.dismiss();
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int eventKeySeed = StringDecoder.seed();
                        String eventKey = StringDecoder.decode(eventKeySeed * 3 % eventKeySeed != 0 ? StringDecoder.decode("", 40) : "", 16);
                        int eventValueSeed = StringDecoder.seed();
                        tracker.logEvent(
                                eventKey,
                                StringDecoder.decode(eventValueSeed * 3 % eventValueSeed != 0 ? SeedSource.StringTable.decode(26, "") : "", 31),
                                false);
                    }
                });
        dialog.show();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int screenSeed = SeedSource.StringTable.seed();
        tracker.logSimpleEvent(SeedSource.StringTable.decode(4, screenSeed * 2 % screenSeed != 0 ? StringDecoder.decode("", 80) : ""), message);
    }

    /**
     * The fields must be set before postUrl, because interception can begin on another thread as
     * soon as loading starts. If posting throws, the headers and flag are cleared so a later
     * ordinary request is not altered.
     */
    public void postWithCustomHeader(Map<String, String> headers, Map<String, String> post, String url) {
        customHeaders = headers;
        customHeaderPending = true;
        postBody = HttpRequest.encodeForm(post);
        if (post != null) {
            try {
                int charsetSeed = SeedSource.StringTable.seed();
                // The WebView receives the same body as bytes in a decoded charset, while the
                // intercepting connection writes the stored string as UTF-8.
                postUrl(url, postBody.getBytes(SeedSource.StringTable.decode(94, charsetSeed * 5 % charsetSeed == 0 ? "" : SeedSource.StringTable.decode(93, ""))));
            } catch (Exception ex) {
                customHeaders = null;
                customHeaderPending = false;
            }
        } else {
            postUrl(url, null);
        }
    }

    /**
     * Set before loading so that error reports from the first page already carry the mode.
     */
    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    /**
     * Pass null to stop filtering requests.
     */
    public void setShouldContinueLoadingListener(ContinueLoadingListener continueLoadingListener) {
        this.continueLoadingListener = continueLoadingListener;
    }

    /**
     * Returning false answers that URL with an empty response instead of loading it. The method is
     * called from the thread that runs shouldInterceptRequest.
     */
    public interface ContinueLoadingListener {
        boolean shouldContinueLoading(String urlString);
    }
}
