/*
 * Settings screen for revolving payment that sends each of four tappable rows to an in-app screen,
 * a web view or the external browser. The base activity drives setup through getLayoutResource,
 * initVariables, initViews and initData, and supplies the action bar title and back button. A
 * local broadcast receiver registered in initViews closes the screen when any of three decoded
 * actions arrives, and onDestroy unregisters it. Each resume reports a decoded screen name to
 * analytics.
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

import app.network.request.UrlProvider;

import strings.StringTable;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

public class RevolvingCreditSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled with one decoded key and value in initVariables.
     */
    private Bundle mRevolvingCreditSettingBundle = new Bundle();

    // Closes this screen when one of the registered local broadcasts arrives
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishing here leads to onDestroy, which unregisters this receiver.
            finish();
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_revolving_credit_setting;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Each decode call gets its input from a seed-based condition and a fixed second argument;
        // the result is stored as the bundle's only entry.
        int seed1 = StringDecoder.getSeed();
        String key = StringDecoder.decode((seed1 * 5) % seed1 != 0 ? StringTable.decode(81, "") : "", -34);
        int seed2 = StringDecoder.getSeed();
        mRevolvingCreditSettingBundle.putString(key, StringDecoder.decode((seed2 * 4) % seed2 == 0 ? "" : StringDecoder.decode("", 51), 885));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The receiver stays registered with these three actions from setup until onDestroy, so a
        // matching local broadcast closes the screen even while another screen is on top.
        IntentFilter filter = new IntentFilter();
        int seed1 = StringDecoder.getSeed();
        filter.addAction(StringDecoder.decode((seed1 * 3) % seed1 == 0 ? "" : StringDecoder.decode("", 117), 36));
        int seed2 = StringDecoder.getSeed();
        filter.addAction(StringDecoder.decode((seed2 * 5) % seed2 == 0 ? "" : StringTable.decode(17, ""), 47));
        int seed3 = StringDecoder.getSeed();
        filter.addAction(StringDecoder.decode((seed3 * 3) % seed3 != 0 ? StringDecoder.decode("", 89) : "", 62));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        TextView revolvingPaymentGeneral = (TextView) findViewById(R.id.revolving_payment_general);
        // Null checks let a layout without one of these rows still load; that row simply gets no
        // click handling.
        if (revolvingPaymentGeneral != null) {
            revolvingPaymentGeneral.setOnClickListener(this);
        }
        TextView revolvingPaymentLater = (TextView) findViewById(R.id.revolving_payment_paid_later);
        if (revolvingPaymentLater != null) {
            revolvingPaymentLater.setOnClickListener(this);
        }
        TextView revolvingPaymentInstalments = (TextView) findViewById(R.id.revolving_payment_by_instalments);
        if (revolvingPaymentInstalments != null) {
            revolvingPaymentInstalments.setOnClickListener(this);
        }
        TextView revolvingPaymentStore = (TextView) findViewById(R.id.revolving_payment_paid_at_the_store);
        if (revolvingPaymentStore != null) {
            revolvingPaymentStore.setOnClickListener(this);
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
        return getString(R.string.revolving_payment_setting);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child screen that finishes with result code 4 makes this screen show the dialog from
        // UrlNavigator; every other result code is ignored.
        if (resultCode == 4) {
            UrlNavigator.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onClick(View view) {
        // Uses elapsedRealtime, which only moves forward and ignores wall-clock changes, so a tap
        // that AmountFormatter judges too soon after the last one is dropped.
        if (AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())) {
            return;
        }
        Class classToGo;
        // Two rows open in-app screens, one opens a URL from UrlProvider in a web view, and one
        // opens a URL string resource in the browser. The two URL cases and unknown ids return
        // early.
        switch (view.getId()) {
            case R.id.revolving_payment_general:
                classToGo = RevolvingCreditGeneralActivity.class;
                break;
            case R.id.revolving_payment_paid_later:
                UrlNavigator.openWebViewOrError(this, UrlProvider.getInstance().getAfterRevolvingUrl());
                return;
            case R.id.revolving_payment_by_instalments:
                classToGo = RevolvingCreditExceedActivity.class;
                break;
            case R.id.revolving_payment_paid_at_the_store:
                UrlNavigator.openInBrowser(this, getString(R.string.store_revolving_site_url));
                return;
            default:
                return;
        }
        // Reached only for the general and instalments rows, the only cases that set classToGo.
        startActivity(classToGo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after the base class teardown, and undoes the registration made in initViews.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker instance = AnalyticsTracker.getInstance();
        int seed1 = StringDecoder.getSeed();
        // Runs on every resume, so the screen name is sent again whenever the user comes back to
        // this screen.
        instance.setScreenIfChanged(StringDecoder.decode((seed1 * 3) % seed1 != 0 ? StringTable.decode(63, "") : "", 94));
    }
}
