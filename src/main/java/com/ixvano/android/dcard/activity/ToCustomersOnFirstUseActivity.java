/*
 * Shows a first-use guidance screen with three items, and closes itself when any of three local
 * broadcasts arrives. initViews registers the receiver with LocalBroadcastManager and wires the
 * item clicks, and onDestroy unregisters the same receiver, so the two must stay paired. Each
 * click passes a double-click guard and is routed by view id. The benefits item starts
 * TutorialActivity with a one-entry bundle, while the other two items open URLs from UrlProvider
 * through UrlNavigator. A result code of 4 from a launched activity makes UrlNavigator show a
 * dialog.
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

import com.ixvano.dcard.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.request.UrlProvider;

import strings.StringDecoder;
import text.StringTable;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

public class ToCustomersOnFirstUseActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "";
    /**
     * Closes this screen when one of the registered broadcasts arrives
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Holds only the extras for the most recent tutorial launch, since each launch rebuilds it.
     */
    private Bundle mFirstUseBundle;

    /**
     * Set up the buttons of this screen
     */
    private void createButtonInFirstUseActivity() {
        createHowToUseAppItem();
        createCardBenefitItem();
        createDealUsingItem();
    }

    /**
     * Create card benefit item
     */
    private void createCardBenefitItem() {
        TextView item = findViewById(R.id.dCard_benefits);
        if (null != item) {
            item.setOnClickListener(this);
        }
    }

    /**
     * Create deal using item
     */
    private void createDealUsingItem() {
        TextView item = findViewById(R.id.deal_easy_using);
        if (null != item) {
            item.setOnClickListener(this);
        }
    }

    /**
     * Create how to use app item
     */
    private void createHowToUseAppItem() {
        TextView item = findViewById(R.id.how_to_use_app);
        if (null != item) {
            item.setOnClickListener(this);
        }
    }


    private void setUpBundleForTutorialActivity() {
        // A fresh Bundle is created each time, so nothing from an earlier launch carries over.
        mFirstUseBundle = new Bundle();

        int seed1 = StringDecoder.seed();
        String pathToJson = StringDecoder.decode(seed1 * 2 % seed1 != 0 ? StringDecoder.decode("", 63) : "", 50);
        int seed2 = StringDecoder.seed();
        String jsonFileName = StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : StringDecoder.decode("", 35), 230);
        // Puts one string extra whose key and value both come from StringDecoder, and
        // startDCardTutorial then copies it into the intent.
        mFirstUseBundle.putString(pathToJson, jsonFileName);
    }

    private void startDCardTutorial() {
        setUpBundleForTutorialActivity();

        Intent firstUseTutorialIntent = new Intent(this, TutorialActivity.class);
        firstUseTutorialIntent.putExtras(mFirstUseBundle);
        startActivity(firstUseTutorialIntent);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.first_use_screen_title);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_to_customers_on_first_use;
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle bundle) {
        IntentFilter filter = new IntentFilter();
        int seed1 = StringTable.seed();
        filter.addAction(StringTable.decode(6, seed1 * 3 % seed1 == 0 ? "" : StringDecoder.decode("", 34)));
        int seed2 = StringTable.seed();
        filter.addAction(StringTable.decode(16, seed2 * 5 % seed2 == 0 ? "" : StringDecoder.decode("", 95)));
        int seed3 = StringTable.seed();
        filter.addAction(StringTable.decode(-22, seed3 * 3 % seed3 == 0 ? "" : StringTable.decode(1, "")));
        // The receiver is registered with the local manager only, so only broadcasts sent through
        // LocalBroadcastManager in this app reach it. All three actions lead to the same finish().
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        createButtonInFirstUseActivity();
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in initViews, so a later broadcast no longer calls finish on
        // this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 is checked regardless of requestCode, so any activity started for a result from
        // here that returns 4 triggers the dialog; other codes are ignored.
        if (resultCode == 4) {
            UrlNavigator.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int seed = StringTable.seed();
        // Reports a screen name built by StringTable to AnalyticsTracker on every resume,
        // including the return from the tutorial or a web page.
        AnalyticsTracker.getInstance().setScreenIfChanged(StringTable.decode(20, seed * 2 % seed == 0 ? "" : StringTable.decode(91, "")));
    }

    @Override
    public void onClick(View v) {
        // ignore clicks that follow the previous one too closely
        if (AmountFormatter.isDoubleClick(SystemClock.elapsedRealtime())) {
            return;
        }
        // An id that matches none of the three items does nothing.
        int id = v.getId();
        if (id == R.id.dCard_benefits) {
            startDCardTutorial();
        } else if (id == R.id.deal_easy_using) {
            // The URL is read from UrlProvider at click time rather than cached, then handed to
            // openWebViewOrError; the how-to-use branch below works the same way.
            String url = UrlProvider.getInstance().getDcardInformationFirstUrl();
            UrlNavigator.openWebViewOrError(this, url);
        } else if (id == R.id.how_to_use_app) {
            String url = UrlProvider.getInstance().getHowToUseAppUrl();
            UrlNavigator.openWebViewOrError(this, url);
        }
    }
}
