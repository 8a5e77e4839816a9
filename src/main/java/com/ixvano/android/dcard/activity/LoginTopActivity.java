package com.ixvano.android.dcard.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixvano.dcard.R;

import app.storage.SessionCookieStore;

/**
 * Login entry of the main screen: the web login runs in {@link DAccountLoginActivity}; once it returns OK or its
 * session is held in memory this screen reports the login to the main screen.
 */
public class LoginTopActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to recognise the login screen's answer.
     */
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
            // The extras this screen was started with go to the login screen and back out in the
            // result, so the main screen gets its own values again.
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
    protected void onResume() {
        super.onResume();
        // A cached session cookie counts as logged in on every resume, including the first. The
        // screen may then close before the button is ever used.
        if (SessionCookieStore.getInstance().getCachedSessionCookie() != null) {
            reportLogin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login keeps this screen open.
        if (requestCode == REQUEST_DACCOUNT_LOGIN && resultCode == RESULT_OK) {
            reportLogin();
        }
    }

    /** Hands the login on to the main screen (read by DcardTopActivity.handleLoginResult) and ends. */
    private void reportLogin() {
        // The main screen checks this action to recognise a login.
        Intent result = new Intent(DcardTopActivity.LOGIN_SUCCESS);
        if (getIntent().getExtras() != null) {
            result.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
