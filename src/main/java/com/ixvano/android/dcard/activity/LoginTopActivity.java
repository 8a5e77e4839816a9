package com.ixvano.android.dcard.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixvano.dcard.R;

/** Login entry of the main screen: hands the login to the web login screen and returns its result. */
public class LoginTopActivity extends BaseActivity {

    private static final int REQUEST_DACCOUNT_LOGIN = 1993;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login_top;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.d_account_login);
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.login_button).setOnClickListener(v -> {
            Intent intent = new Intent(this, DAccountLoginActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivityForResult(intent, REQUEST_DACCOUNT_LOGIN);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DACCOUNT_LOGIN && resultCode != RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
        }
    }
}
