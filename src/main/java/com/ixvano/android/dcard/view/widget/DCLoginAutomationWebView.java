/*
 * A WebView that hands each URL to SessionState.startSession before loading it, so the session
 * learns of every page opened through loadUrl(String).
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.card.flow.SessionState;

/**
 * ログイン自動化で利用するWebViewの独自クラスです。
 */
public class DCLoginAutomationWebView extends OcspWebView {

    public DCLoginAutomationWebView(Context context) {

        super(context);
    }

    public DCLoginAutomationWebView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * 読み込むURLを渡してから、URLを読み込みます。
     * @param url URL
     */
    @Override
    public void loadUrl(String url) {

        SessionState.startSession(url);
        super.loadUrl(url);
    }

}
