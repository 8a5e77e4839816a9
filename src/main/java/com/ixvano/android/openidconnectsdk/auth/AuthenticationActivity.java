/*
 * Handles the provider's redirect while a session is renewed: each redirect, whether it starts the
 * activity or arrives later through onNewIntent, is turned into a session update and an integer
 * code, and the activity then finishes. The code is 0 for a successful response, the NO_RESPONSE
 * code when there is no URI, or the code fromUri derives when an error parameter is present.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Receives the provider's redirect while a session is being renewed: stores the code or the error
 * in the session and returns (result) through setResult.
 */
public class AuthenticationActivity extends Activity {
    /**
     * Key of the int extra that carries the outcome, because setResult always reports RESULT_OK.
     */
    static final String EXTRA_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishWithResult(handleRedirect(getIntent().getData()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when a redirect reaches an instance that is already running, so that redirect is
        // recorded too.
        finishWithResult(handleRedirect(intent.getData()));
    }

    private int handleRedirect(Uri uri) {
        AuthSessionManager session = AuthSessionManager.getInstance(this);
        if (uri == null) {
            session.updateSession(null, AuthorizationResult.ErrorType.NO_RESPONSE);
            return AuthorizationResult.ErrorType.NO_RESPONSE.errorCode;
        }
        // Any error parameter counts as failure, even when a code is also present.
        if (uri.getQueryParameter("error") != null) {
            AuthorizationResult result = AuthorizationResult.fromUri(uri);
            session.updateSession(null, result);
            return result.errorCode;
        }
        // Success stores the response and clears any earlier error by passing null.
        session.updateSession(new AuthResponse.Builder(null).fromUri(uri).build(), null);
        return 0;
    }

    private void finishWithResult(int result) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }
}
