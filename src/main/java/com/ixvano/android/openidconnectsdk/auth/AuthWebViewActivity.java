package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import text.TextDecoder;

/**
 * Authorization page in a WebView, for devices without Custom Tabs or when asked for.
 * The provider's redirect (a non-web scheme) goes back to {@link AuthorizationActivity} as the browser's would.
 */
public class AuthWebViewActivity extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(TextDecoder.decode(20, ""));
        // Without a URL there is nothing to show, so the activity closes at once.
        if (url == null) {
            finish();
            return;
        }
        if (intent.getBooleanExtra(TextDecoder.decode(6, ""), false)) {
            // When the boolean extra is set, all WebView cookies are cleared before loading. The
            // null callback means no completion notice.
            CookieManager.getInstance().removeAllCookies(null);
        }
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading that URL itself.
                return handleRedirect(request.getUrl());
            }
        });
        setContentView(mWebView);
        mWebView.loadUrl(url);
    }

    /** A URI outside http(s) is the provider's redirect: it ends this page. */
    boolean handleRedirect(Uri uri) {
        String scheme = uri.getScheme();
        // Web URLs keep loading inside this page.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // The redirect is kept in AuthSessionManager as well as in the intent data.
        AuthSessionManager.providerUri = uri;
        startActivity(new Intent(this, AuthorizationActivity.class).setData(uri)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Releases the WebView's resources. It is null when onCreate finished early.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
