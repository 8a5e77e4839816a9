package com.ixvano.android.dcard.activity;

import android.os.Bundle;

import com.ixvano.dcard.R;

/** Reads the card ID information after the identity check (OTP) and returns to the main screen. */
public abstract class DCIDInformationReadingActivity extends ActionBarTemplateActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dcid_information_reading;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.mobile_wallet_setting_title);
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return false;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        createProgressDialog();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissProgressDialog();
        showFinishMobileWalletSettingModal();
    }

    public static class DcardNext extends DCIDInformationReadingActivity {
    }
}
