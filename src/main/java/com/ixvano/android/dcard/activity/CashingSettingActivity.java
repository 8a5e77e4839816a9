/*
 * Shows three cashing-related links and opens the matching web page in the external browser when
 * one is tapped. The overrides give BaseActivity the layout, the action bar title and an enabled
 * back button. initViews registers this activity as listener on each link present, and onClick
 * turns the tapped view's id into a URL string resource. Each onResume reports the screen to
 * AnalyticsTracker.
 */
package com.ixvano.android.dcard.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixvano.dcard.R;

import seed.StringTable;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

public class CashingSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cashing_setting;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // A missing view is skipped rather than dereferenced, so that link simply gets no
        // listener.
        TextView cashingGeneral = (TextView) findViewById(R.id.cashing_general);
        if (cashingGeneral != null) {
            cashingGeneral.setOnClickListener(this);
        }

        TextView cashingRevolving = (TextView) findViewById(R.id.cashing_revolving);
        if (cashingRevolving != null) {
            cashingRevolving.setOnClickListener(this);
        }

        TextView overseasCashingService = (TextView) findViewById(R.id.overseas_cashing_service);
        if (overseasCashingService != null) {
            overseasCashingService.setOnClickListener(this);
        }
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.cashing_setting);
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    public void onClick(final View view) {
        final long currentTime = SystemClock.elapsedRealtime();
        // A tap that isDoubleTap flags at the current elapsed-realtime timestamp is dropped, which
        // keeps a fast second tap from opening the browser twice.
        if(AmountFormatter.isDoubleTap(currentTime)){
            return;
        }

        int urlResource = 0;

        // For example, a tap on cashing_revolving selects cashing_revolving_url, and that string
        // is opened below.
        switch (view.getId()) {
            case R.id.cashing_general:
                urlResource = R.string.cashing_general_url;
                break;
            case R.id.cashing_revolving:
                urlResource = R.string.cashing_revolving_url;
                break;
            case R.id.overseas_cashing_service:
                urlResource = R.string.overseas_cashing_service_url;
                break;
            // Unknown ids return here, so resource id 0 never reaches getString.
            default:
                //Do nothing.
                return;
        }
        UrlNavigator.openInBrowser(this, getString(urlResource));
    }

    @Override
    protected void onResume() {
        super.onResume();
        final AnalyticsTracker instance = AnalyticsTracker.getInstance();
        int seed = StringTable.seed();
        // A screen name from StringTable is reported on every resume, including a return from the
        // browser.
        instance.setScreenIfChanged(StringTable.decode(0x6, (seed * 0x5) % seed == 0 ? "" : StringTable.decode(0x32, "")));
    }
}
