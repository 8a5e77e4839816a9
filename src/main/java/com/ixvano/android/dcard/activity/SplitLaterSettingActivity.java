/*
 * Shows the installment settings screen, where each of two text items opens a fixed URL from
 * string resources in the browser. BaseActivity supplies the title, layout and back button through
 * the overridden hooks. initViews makes this activity the click listener for both items, and
 * onClick routes each click by view id.
 */
package com.ixvano.android.dcard.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.ixvano.dcard.R;

import strings.StringDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

public class SplitLaterSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.installments_setting);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_installment_credit_setting;
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // do nothing
    }

    @Override
    protected void initViews(Bundle bundle) {
        // findViewById returns null when the layout has no view with this id, so the listener is
        // attached only if the view exists; a missing item simply stays inert.
        TextView split_later = findViewById(R.id.installment_payment_paid_later);
        if (null != split_later) {
            split_later.setOnClickListener(this);
        }

        TextView store_later = findViewById(R.id.installment_payment_paid_at_the_store);
        if (null != store_later) {
            store_later.setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    protected void onResume() {
        super.onResume();
        int seed = StringDecoder.seed();
        // Runs on every resume, including the return from the browser, and passes a screen name
        // built by StringDecoder to AnalyticsTracker.
        AnalyticsTracker.getInstance().setScreenIfChanged(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 106), 5));
    }

    @Override
    public void onClick(View v) {
        // ignore clicks that follow the previous one too closely
        if (AmountFormatter.isDoubleClick(SystemClock.elapsedRealtime())) {
            return;
        }
        // A click from any view other than the two items matches neither branch and does nothing.
        int id = v.getId();
        if (id == R.id.installment_payment_paid_later) {
            UrlNavigator.openInBrowser(this, getString(R.string.url_pay_later_installments));
        } else if (id == R.id.installment_payment_paid_at_the_store) {
            UrlNavigator.openInBrowser(this, getString(R.string.url_store_installments_site_url));
        }
    }
}
