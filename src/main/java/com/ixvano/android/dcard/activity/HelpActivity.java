/*
 * Shows the help menu through one click handler. It launches three native inquiry screens by
 * Intent, opens the loss/theft page with openUrl, and opens two UrlProvider pages in the in-app
 * browser. Like the settings screen, it registers a local receiver in initViews, unregisters it in
 * onDestroy, and finishes on any of three actions. onActivityResult shows a call dialog for result
 * code 4, and onResume reports the screen to analytics.
 */
package com.ixvano.android.dcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.ixvano.dcard.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.request.UrlProvider;

import seedsource.StringTable;
import textfiller.StringDecoder;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

/**
 * ヘルプ画面アクティビティ
 *
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The intent is not inspected: any action that passes the filter closes the screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            HelpActivity.this.finish();
        }
    };

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The three action names come from StringDecoder.decode.
        IntentFilter i = new IntentFilter();

        int j, k, l;

        j = StringDecoder.seed();

        i.addAction(StringDecoder.decode(
                (j * 3 % j == 0 ?
                        "" : StringDecoder.decode("", 86)),
                106));

        k = StringDecoder.seed();

        i.addAction(StringDecoder.decode(
                (k * 4 % k == 0 ?
                        "" : StringDecoder.decode("", 20)), 2303));

        l = StringDecoder.seed();

        i.addAction(StringDecoder.decode(
                (l * 3 % l == 0 ?
                        "" : StringDecoder.decode("", 50)),
                10));

        // This registration is paired with the unregister call in onDestroy. Removing either one
        // leaves the receiver unbalanced.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, i);


        // Viewからタップイベントを拾う
        View firstUse = findViewById(R.id.first_use);//初回利用の方
        if (firstUse != null) {
            firstUse.setOnClickListener(this);
        }

        View inquiryOnLine = findViewById(R.id.inquiry_on_line);
        if (inquiryOnLine != null) {
            inquiryOnLine.setOnClickListener(this);
        }

        View inquiryOnChat = findViewById(R.id.inquiry_on_chat);// チャットでのお申込
        if (inquiryOnChat != null) {
            inquiryOnChat.setOnClickListener(this);
        }

        View reportLossOrTheft = findViewById(R.id.report_loss_or_theft_help); //紛失・盗難
        if (reportLossOrTheft != null) {
            reportLossOrTheft.setOnClickListener(this);
        }

        View help = findViewById(R.id.help);
        if (help != null) {
            help.setOnClickListener(this);
        }

        View other = findViewById(R.id.other); //その他お問い合わせ
        if (other != null) {
            other.setOnClickListener(this);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_help;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.help_screen_title);
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, not requestCode, so any result of 4 shows the call dialog.
        // Other codes are ignored.
        switch (resultCode) {
            case 4:
                UrlNavigator.showCallDialog(getSupportFragmentManager());
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // 二重押下の場合はそのままreturnする。
        if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
            return;
        }

        String url;
        // intent stays null in the cases that return early. Only the three activity cases reach
        // startActivity.
        Intent intent = null;
        switch (view.getId()) {

            case R.id.first_use: // 初回利用の方
                intent = new Intent(this, ToCustomersOnFirstUseActivity.class);
                break;
            case R.id.inquiry_on_line:
                intent = new Intent(this, InquiryOnLineActivity.class);
                break;
            case R.id.inquiry_on_chat: // チャットでのお申込み
                intent = new Intent(this, InquiryOnChatActivity.class);
                break;
            case R.id.report_loss_or_theft_help: //紛失・盗難
                // This entry uses a string-resource URL with openUrl. The next two use UrlProvider
                // URLs in the in-app browser.
                UrlNavigator.openUrl(this, getString(R.string.report_loss_or_theft_site_url));
                return;
            case R.id.help:
                url = UrlProvider.getInstance().getHelpUrl();
                UrlNavigator.openInAppBrowser(this, url);
                return;
            case R.id.other: // その他お問い合わせ
                url = UrlProvider.getInstance().getOtherUrl();
                UrlNavigator.openInAppBrowser(this, url);
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initViews is removed here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();

        int i = StringDecoder.seed();

        // The screen name comes from StringDecoder.decode and is sent on every resume.
        tracker.sendScreen(StringDecoder.decode(i * 2 % i == 0 ? "" :
                StringTable.decode(118, ""), 2025));
    }
}
