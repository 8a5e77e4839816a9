/*
 * Menu screen of registration-setting links, each opening a web page. BaseActivity calls the
 * overridden hooks for the layout, action bar title and back button, and initViews makes this
 * activity the click listener of seven rows. onClick maps the tapped row's id to a URL string
 * resource and hands it to UrlNavigator.openInBrowser. onResume logs a screen view on every
 * resume.
 */
package com.ixvano.android.dcard.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.ixvano.dcard.R;

import decoder.StringDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

/**
 * ご登録情報設定の メインアクティビティです。
 */
public class RegistrationInformationSettingActivity extends BaseActivity implements View.OnClickListener {

    /* クラス名 */
    private static final String CLASS_NAME = "RegistrationInformationSettingActivity";
    /**
     * TAG
     */
    private static final String TAG = "dcard";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_registration_information_setting;
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        // Turns on the action bar back button that BaseActivity provides.
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.registration_information_setting);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // 処理なし
    }

    /**
     * Each lookup is null-checked, so a layout without one of the seven rows skips that row
     * instead of failing.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        // クリックリスナー設定
        TextView registarPayaccont = (TextView) findViewById(R.id.registar_info_dcard);
        if (registarPayaccont != null) {
            registarPayaccont.setOnClickListener(this);
        }

        TextView payment = (TextView) findViewById(R.id.set_payment_to_dcard);
        if (payment != null) {
            payment.setOnClickListener(this);
        }
        TextView deliveryAddress = (TextView) findViewById(R.id.registar_info_delivery);
        if (deliveryAddress != null) {
            deliveryAddress.setOnClickListener(this);
        }

        TextView passwordChange = (TextView) findViewById(R.id.registar_info_password);
        if (passwordChange != null) {
            passwordChange.setOnClickListener(this);
        }

        TextView paccontChange = (TextView) findViewById(R.id.registar_info_pay_accont_setting);
        if (paccontChange != null) {
            paccontChange.setOnClickListener(this);
        }

        TextView limitSettings = (TextView) findViewById(R.id.registar_info_limit_setting);
        if (limitSettings != null) {
            limitSettings.setOnClickListener(this);
        }

        TextView serviceNotifications = (TextView) findViewById(R.id.registar_various_notifications_service);
        if (serviceNotifications != null) {
            serviceNotifications.setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 処理なし
    }

    @Override
    public void onClick(final View v) {

        // A tap that AmountFormatter.isDoubleTap reports as a repeat is dropped before any URL is
        // looked up.
        if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
            return;
        }

        String url = null;
        // 押下された項目に対応するURLに遷移する
        switch (v.getId()) {
            case R.id.registar_info_dcard:
                url = getString(R.string.dcard_site_register_phone_number_url);
                break;
            case R.id.set_payment_to_dcard:
                url = getString(R.string.set_payment_for_mobile_order_to_dcard_url);
                break;
            case R.id.registar_info_delivery:
                url = getString(R.string.delvery_site_url);
                break;
            case R.id.registar_info_password:
                url = getString(R.string.password_setting_site_url);
                break;
            case R.id.registar_info_pay_accont_setting:
                url = getString(R.string.pay_account_setting_site_url);
                break;
            case R.id.registar_info_limit_setting:
                url = getString(R.string.limit_setting_site_url);
                break;
            case R.id.registar_various_notifications_service:
                url = getString(R.string.various_notifications_service_site_url);
                break;
            // Unknown ids return without navigating, so url is never null when it reaches
            // openInBrowser.
            default:
                return;
        }

        UrlNavigator.openInBrowser(this, url);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view on every resume, including returns from the browser, not only the
        // first display.
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        final int key = StringDecoder.key();
        tracker.trackScreenView(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 30), 495));
    }
}
