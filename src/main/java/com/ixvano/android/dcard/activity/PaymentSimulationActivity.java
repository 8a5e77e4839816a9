/*
 * Menu screen with two entries, revolving payment and cash advance simulation, each opening its
 * web page in the external browser. The tapped view's id picks a URL string resource, and onClick
 * opens that URL. Each resume reports the screen name to analytics.
 */
package com.ixvano.android.dcard.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.ixvano.dcard.R;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;
import seed.StringTable;

/**
 * 支払いシミュレーションのActivity
 */
public class PaymentSimulationActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.payment_simulation);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_payment_simulation;
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		final TextView simulationView = findViewById(R.id.revolving_payment_simulation_screen);
		if (simulationView != null) {
			simulationView.setOnClickListener(this);
		}
		//キャッシングシミュレーション画面ボタンView
		final TextView cashingSimulationView = findViewById(R.id.payment_cashing_simulation);
		if (cashingSimulationView != null) {
			cashingSimulationView.setOnClickListener(this);
		}

	}

	@Override
	protected boolean isActionBarBackButtonEnable() {
		return true;
	}

	@Override
	public void onClick(View view) {
		// ダブルタップ制御
		final long currentTime = SystemClock.elapsedRealtime();
		// Taps close to a previous one are dropped before any id check.
		if (AmountFormatter.isDoubleTap(currentTime)) {
			return;
		}

		// The value 0 is only a placeholder; ids other than the two entries return before the
		// browser opens, so 0 never reaches getString.
		int urlResourceId = 0;
		final int id = view.getId();
		if (id == R.id.revolving_payment_simulation_screen) {
			urlResourceId = R.string.revolving_payment_simulation_url;
		} else if (id == R.id.payment_cashing_simulation) {
			urlResourceId = R.string.payment_cashing_simulation_url;
		} else {
			return;
		}

		// The URL is read from resources at tap time and opened outside the app.
		UrlNavigator.openInBrowser(this, getString(urlResourceId));

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int seed = StringTable.getSeed();
		// The screen name is sent on every resume through setScreenIfChanged.
		tracker.setScreenIfChanged(StringTable.lookup(9, seed * 3 % seed == 0 ? "" : StringTable.lookup(13, "")));
	}

}
