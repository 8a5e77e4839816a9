/*
 * Shows a screen whose single button opens the LINE inquiry deep-link URL from UrlProvider, and
 * finishes when a matching local broadcast arrives. The flow matches the chat inquiry screen:
 * initViews registers the close receiver and sets up the button, onDestroy unregisters the
 * receiver, and onResume reports a decoded screen name to AnalyticsTracker. Unlike the chat
 * screen, it does not override onActivityResult.
 */
package com.ixvano.android.dcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvano.dcard.R;

import app.network.request.UrlProvider;

import strings.StringCipher;

import text.StringTable;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

public class InquiryOnLineActivity extends BaseActivity {

    /**
     * Finishes the screen for any intent that passes the filter; the action and extras are not
     * examined.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_inquiry_on_line;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Broadcast actions that close this screen
        IntentFilter intentFilter = new IntentFilter();
        // The three action names are decoded through StringTable at runtime, each with an input
        // chosen by a remainder test on a new key.
        int seed1 = StringTable.key();
        intentFilter.addAction(StringTable.decode(-46, seed1 * 2 % seed1 == 0 ? "" : StringCipher.decode("", 9)));
        int seed2 = StringTable.key();
        intentFilter.addAction(StringTable.decode(4, seed2 * 3 % seed2 == 0 ? "" : StringTable.decode(70, "")));
        int seed3 = StringTable.key();
        intentFilter.addAction(StringTable.decode(84,
                seed3 * 3 % seed3 != 0 ? StringTable.decode(36, "") : ""));
        // This registration must stay paired with the unregisterReceiver call in onDestroy, or the
        // receiver would keep a reference to a destroyed activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);

        setupLineButton();
    }

    private void setupLineButton() {
        // A missing button view leaves the screen without a click handler rather than throwing.
        final Button lineButton = findViewById(R.id.inquiry_on_line_button);
        if (lineButton != null) {
            lineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // A tap that AmountFormatter reports as a double tap at this elapsedRealtime
                    // is ignored, so the deep link is not fired twice.
                    if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime()))
                        return;

                    UrlNavigator.openInBrowser(InquiryOnLineActivity.this,
                            UrlProvider.getInstance().getDeeplinkLineInquiryUrl());
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.inquire_on_line_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The screen name is decoded on each resume, so every return to this screen reports it
        // again through setScreenIfChanged.
        int seed = StringCipher.key();
        tracker.setScreenIfChanged(StringCipher.decode(seed * 4 % seed == 0 ? "" : StringCipher.decode("", 123),
                180));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }
}
