/*
 * Shows the Dカード registration screen and routes its four buttons through one click handler. A tap
 * either shows a notice dialog, opens one of two web pages, or closes the screen. BaseActivity
 * drives the setup through the layout, title and back-button hooks below, and onResume reports the
 * screen to analytics each time it returns.
 */
package com.ixvano.android.dcard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.ixvano.dcard.R;

import seedsource.StringTable;
import textfiller.StringDecoder;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

import app.dashboard.DialogFragmentFactory;

/**
 * Dカード登録画面アクティビティ.
 *
 */
public class DCardRegistrationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    /**
     * Each view is looked up and given the listener only if it exists, so a layout without one of
     * these ids still loads.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        View noticeIcon = findViewById(R.id.register_notice_icon);//「Dカードを持っていない場合」の お知らせ
        if (noticeIcon != null) {
            noticeIcon.setOnClickListener(this);
        }
        View otherAccountButton = findViewById(R.id.login_by_other_daccount_button);//別のdアカウントでログインする
        if (otherAccountButton != null) {
            otherAccountButton.setOnClickListener(this);
        }
        View siteButton = findViewById(R.id.go_to_dcard_site_button);//Dカードのサイトへ
        if (siteButton != null) {
            siteButton.setOnClickListener(this);
        }
        View registerButton = findViewById(R.id.register_dcard_button);//Dカードをスマホに登録する
        if (registerButton != null) {
            registerButton.setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dcard_registration;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.d_account_login_error_screen_title);
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Taps that AmountFormatter judges to be a double tap, from the elapsed realtime clock,
        // are dropped, so one quick double press cannot open two pages or two dialogs.
        if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
            return;
        }
        // The site page is the default, but only the two URL cases break out to the openUrl call
        // after the switch; every other case returns inside it.
        int urlRes = R.string.registration_url_dcard_site;
        switch (v.getId()) {
            case R.id.register_notice_icon:
                // The dialog is given a Bundle holding one int, 10, under a key produced by
                // StringTable.decode, and is shown with the factory's simple class name as its
                // fragment tag.
                Bundle bundle = new Bundle();
                int j = StringTable.seed();
                bundle.putInt(StringTable.decode(9, j * 5 % j == 0 ? "" :
                        StringTable.decode(33, "")), 10);
                DialogFragmentFactory.newInstance(bundle)
                        .showDialog(getSupportFragmentManager(), DialogFragmentFactory.class.getSimpleName());
                return;
            case R.id.go_to_dcard_site_button:
                urlRes = R.string.registration_url_dcard_site;
                break;
            case R.id.register_dcard_button:
                urlRes = R.string.registration_dcard_site_register_phone_number_url;
                break;
            case R.id.login_by_other_daccount_button:
                // This case has no break: it sets RESULT_OK for the calling screen and then falls
                // into default to finish. Unknown ids also finish, but without setting a result
                // here.
                setResult(Activity.RESULT_OK);
            default:
                finish();
                return;
        }
        UrlNavigator.openUrl(this, getString(urlRes));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int j = StringTable.seed();
        // The screen name comes from StringTable.decode and is sent again on every resume, not
        // only on first display.
        tracker.sendScreen(StringTable.decode(-62, j * 2 % j != 0 ? StringDecoder.decode("", 1) : ""));
    }
}
