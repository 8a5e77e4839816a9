/*
 * Shows three card-related links and opens the matching web page in the external browser when one
 * is tapped. The overrides give BaseActivity the layout, the action bar title and an enabled back
 * button. initViews makes this activity the click listener of each link, and onClick maps the
 * tapped view's id to a URL string resource. Each onResume reports the screen to AnalyticsTracker.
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

public class AddSwitchCardActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "dcard";

    private static final String CLASS_NAME = "AddSwitchCardActivity";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_switch_card;
    }

    @Override
    protected void initVariables(@Nullable final Bundle savedInstanceState) {
    }

    @Override
    protected void initData(@Nullable final Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(@Nullable final Bundle savedInstanceState) {

        // Each lookup is null-checked, so a layout without one of these ids leaves that link
        // without a listener instead of crashing.
        final TextView goldCardUpgradeLink = (TextView)findViewById(R.id.gold_card_upgrade);
        if (goldCardUpgradeLink != null) {
            goldCardUpgradeLink.setOnClickListener(this);
        }
        final TextView familyCardUpgradeLink = (TextView)findViewById(R.id.family_card);
        if (familyCardUpgradeLink != null) {
            familyCardUpgradeLink.setOnClickListener(this);
        }
        final TextView etcUpgradeLink = (TextView)findViewById(R.id.etc_card);
        if (etcUpgradeLink != null) {
            etcUpgradeLink.setOnClickListener(this);
        }
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.add_switch_card);
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    public void onClick(final View view) {
        final long currentTime = SystemClock.elapsedRealtime();
        // A click that AmountFormatter.isDoubleTap flags for the current elapsed-realtime
        // timestamp is dropped, so a quick second tap cannot open the browser twice.
        if(AmountFormatter.isDoubleTap(currentTime)){
            return;
        }

        int urlResource = 0;

        // Only the three ids wired in initViews reach the browser call; for example, a tap on
        // family_card resolves family_site_url and opens that string.
        switch (view.getId()) {
            case R.id.gold_card_upgrade:
                urlResource = R.string.upgrade_gold_site_url;
                break;
            case R.id.family_card:
                urlResource = R.string.family_site_url;
                break;
            case R.id.etc_card:
                urlResource = R.string.etc_site_url;
                break;
            // Any other id returns here, so getString is never called with the placeholder
            // resource id 0.
            default:
                //Do nothing
                return;
        }
        UrlNavigator.openInBrowser(this, getString(urlResource));
    }

    @Override
    protected void onResume() {
        super.onResume();
        final AnalyticsTracker instance = AnalyticsTracker.getInstance();
        int seed = StringTable.seed();
        // The screen name comes from StringTable.decode and is reported on every resume, including
        // when the user comes back from the browser.
        instance.setScreenIfChanged(StringTable.decode(0x20F, (seed * 0x3) % seed != 0 ? StringTable.decode(0x46, "") : ""));
    }
}
