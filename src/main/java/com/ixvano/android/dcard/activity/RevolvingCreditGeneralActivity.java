/*
 * Menu screen of revolving-payment links, each opening a web page through UrlNavigator. Besides
 * the BaseActivity hooks, initViews registers a local broadcast receiver for three actions that
 * closes the screen when any of them arrives; onDestroy unregisters it. onActivityResult shows a
 * dialog through UrlNavigator when a returning activity reports result code 4. onResume logs a
 * screen view each time.
 */
package com.ixvano.android.dcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvano.dcard.R;

import decoder.StringDecoder;
import table.StringTable;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

/**
 * お支払い（リボ一般）の メインアクティビティです。
 */
public class RevolvingCreditGeneralActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 画面のBundleパラメータ情報
     */
    private Bundle extraBundle = new Bundle();

    /**
     * 完了通知を受け取り画面を終了するBroadcastReceiver。
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Finishes on any broadcast that matches the filter, without reading the intent's
            // contents.
            finish();
        }
    };


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_revolving_credit_general;
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.revolving_payment_general);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Stores one string key/value pair into extraBundle. Bundle replaces an existing value for
        // the same key, so repeated calls leave a single entry.
        final int key = StringTable.key();
        final String name = StringTable.decode(5, key * 3 % key == 0 ? "" : StringDecoder.decode("", 122));
        final int valueKey = StringTable.key();
        extraBundle.putString(name, StringTable.decode(3, valueKey * 4 % valueKey != 0 ? StringDecoder.decode("", 83) : ""));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //完了通知を待つBroadcast Intentの名前を設定する
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // Three actions are added to one filter, so a broadcast with any of them ends the screen.
        // LocalBroadcastManager delivers only within this app's process.
        IntentFilter intentFilter = new IntentFilter();
        final int key1 = StringTable.key();
        intentFilter.addAction(StringTable.decode(1015, key1 * 2 % key1 == 0 ? "" : StringDecoder.decode("", 68)));
        final int key2 = StringTable.key();
        intentFilter.addAction(StringTable.decode(111, key2 * 5 % key2 != 0 ? StringDecoder.decode("", 105) : ""));
        final int key3 = StringTable.key();
        intentFilter.addAction(StringTable.decode(23, key3 * 2 % key3 == 0 ? "" : StringTable.decode(71, "")));
        // This registration pairs with the unregister in onDestroy.
        manager.registerReceiver(finishReceiver, intentFilter);


        // Each of the six rows is null-checked, so a missing view is skipped instead of failing.
        TextView kadennaiyou = findViewById(R.id.revolving_payment_cashing_revolving_etc_payment_item_inquiry);
        if (kadennaiyou != null) {
            kadennaiyou.setOnClickListener(this);
        }

        TextView useNaiyou = findViewById(R.id.revolving_payment_setting_content_use_balance_inquiry);
        if (useNaiyou != null) {
            useNaiyou.setOnClickListener(this);
        }

        TextView resolving = findViewById(R.id.revolving_payment_monthly_payment_amount_change);
        if (resolving != null) {
            resolving.setOnClickListener(this);
        }

        TextView kariire = findViewById(R.id.revolving_debit_extraordinary_increased_application);
        if (kariire != null) {
            kariire.setOnClickListener(this);
        }

        TextView karinasu = findViewById(R.id.revolving_debit_extraordinary_reduction_application);
        if (karinasu != null) {
            karinasu.setOnClickListener(this);
        }

        TextView shiharai = findViewById(R.id.revolving_transfer_extraordinary_payment_application);
        if (shiharai != null) {
            shiharai.setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4 triggers the dialog; every other result code, including RESULT_OK and
        // RESULT_CANCELED, is ignored.
        if (resultCode == 4) {
            UrlNavigator.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onClick(final View v) {

        // A tap that AmountFormatter.isDoubleTap reports as a repeat is dropped before any lookup.
        if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
            return;
        }

        String url = null;
        switch (v.getId()) {
            case R.id.revolving_payment_cashing_revolving_etc_payment_item_inquiry:
                url = getString(R.string.url_revolving_payment_cashing_revolving_etc_payment_item_inquiry);
                break;
            case R.id.revolving_payment_setting_content_use_balance_inquiry:
                url = getString(R.string.url_revolving_payment_setting_content_use_balance_inquiry);
                break;
            case R.id.revolving_payment_monthly_payment_amount_change:
                url = getString(R.string.url_revolving_payment_monthly_payment_amount_change);
                break;
            case R.id.revolving_debit_extraordinary_increased_application:
                url = getString(R.string.url_revolving_debit_extraordinary_increased_application);
                break;
            case R.id.revolving_debit_extraordinary_reduction_application:
                url = getString(R.string.url_revolving_debit_extraordinary_reduction_application);
                break;
            case R.id.revolving_transfer_extraordinary_payment_application:
                url = getString(R.string.url_revolving_transfer_extraordinary_payment_application);
                break;
            // Unknown ids return early, so url is always set when openInBrowser is called.
            default:
                return;
        }
        UrlNavigator.openInBrowser(this, url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the receiver registered in initViews; otherwise the manager would keep a
        // reference to it, and through it this finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view on every resume, including returns from the browser.
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        final int key = StringDecoder.key();
        tracker.trackScreenView(StringDecoder.decode(key * 2 % key != 0 ? StringTable.decode(24, "") : "", 1403));
    }
}
