/*
 * Shows a screen with one button that opens the chat inquiry URL from UrlProvider in a browser,
 * and finishes itself when a matching local broadcast arrives. The overridden hooks supply the
 * layout, the title and the back-button setting. initViews registers the close receiver and wires
 * the button, and onDestroy unregisters the receiver, so it is live only while the activity
 * exists. onResume reports the screen to AnalyticsTracker, and a result code of 4 from a started
 * activity brings up a dialog through UrlNavigator.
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

public class InquiryOnChatActivity extends BaseActivity {

    /**
     * Ignores the intent's contents: any broadcast that matches the filter built in initViews
     * simply finishes the activity.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_inquiry_on_chat;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Broadcast actions that close this screen
        IntentFilter intentFilter = new IntentFilter();
        // Each action name comes from a decode call whose input is picked by a remainder test on a
        // fresh key, so the three addAction calls build their actions at runtime rather than from
        // literals.
        int seed1 = StringCipher.key();
        intentFilter.addAction(StringCipher.decode(seed1 * 5 % seed1 != 0 ? StringTable.decode(109, "") : "", 5));
        int seed2 = StringCipher.key();
        intentFilter.addAction(StringCipher.decode(seed2 * 3 % seed2 == 0 ? ""
                : StringCipher.decode("", 7), 160));
        int seed3 = StringCipher.key();
        intentFilter.addAction(StringCipher.decode(seed3 * 3 % seed3 == 0 ? "" : StringCipher.decode("", 88), 6));
        // Registered with LocalBroadcastManager, so only in-process local broadcasts reach the
        // receiver; the matching unregister in onDestroy keeps the receiver from outliving the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);

        setupChatButton();
    }

    private void setupChatButton() {
        // If the layout has no view with this id, the lookup returns null and the screen gets no
        // click handler instead of crashing.
        final Button chatButton = findViewById(R.id.inquiry_on_chat_button);
        if (chatButton != null) {
            chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Drops the tap when AmountFormatter judges it a repeat at the current
                    // elapsedRealtime, so quick repeated taps do not open the browser twice.
                    if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime()))
                        return;
                    UrlNavigator.openInBrowser(InquiryOnChatActivity.this,
                            UrlProvider.getInstance().getChatUrl());
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4 shows the dialog; RESULT_OK (-1), RESULT_CANCELED (0) and any other
        // code get only the base class handling.
        if (resultCode == 4) {
            UrlNavigator.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.inquire_on_chat_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the browser; setScreenIfChanged receives
        // the decoded screen name.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int seed = StringTable.key();
        tracker.setScreenIfChanged(StringTable.decode(-8,
                seed * 2 % seed == 0 ? "" : StringCipher.decode("", 56)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }
}
