/*
 * Screen with two links for paying by revolving instalments. Tapping the later-payment text opens
 * an address from UrlProvider through UrlNavigator's web-view path. Tapping the store text opens
 * an address from the string resources in the browser. The screen itself is the click listener for
 * both views.
 */
package com.ixvano.android.dcard.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.ixvano.dcard.R;

import app.network.request.UrlProvider;
import app.util.AmountFormatter;
import app.util.UrlNavigator;

/** Revolving payment by instalments (exceeding the usual amount): links to the web pages. */
public class RevolvingCreditExceedActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_revolving_credit_exceed;
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.revolving_payment_by_instalments);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView afterRevolving = findViewById(R.id.revolving_payment_paid_later);
        // Each view is wired only if the layout has it, so a layout without one of them still
        // loads.
        if (afterRevolving != null) {
            afterRevolving.setOnClickListener(this);
        }
        TextView store = findViewById(R.id.revolving_payment_paid_at_the_store);
        if (store != null) {
            store.setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
        // Taps that AmountFormatter.isRapidClick flags at the current elapsed-realtime clock are
        // ignored before either link is handled.
        if (AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())) {
            return;
        }
        // Views are told apart by ID; a click on any other view does nothing.
        if (view.getId() == R.id.revolving_payment_paid_later) {
            UrlNavigator.openWebViewOrError(this, UrlProvider.getInstance().getAfterRevolvingUrl());
        } else if (view.getId() == R.id.revolving_payment_paid_at_the_store) {
            UrlNavigator.openInBrowser(this, getString(R.string.store_revolving_site_url));
        }
    }
}
