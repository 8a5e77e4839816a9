/*
 * Validates the launch extras, builds an authorization request, opens it in a Custom Tab or in
 * AuthWebViewActivity, and on a later return to the foreground turns the stored provider redirect
 * into an integer result code. onCreate either builds the request from the intent or restores it
 * from saved state. onResume uses the started flag to tell the first resume, which launches
 * through a check callback, from later resumes, which read AuthSessionManager.providerUri and
 * finish. Each path that ends the activity calls finishWithResult, and session outcomes go to the
 * AuthSessionManager instance.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import codec.StringCodec;
import logging.Logger;
import text.TextDecoder;

/**
 * Authorization Activity
 */
public class AuthorizationActivity extends Activity {

    private static final String TAG = "";

    /**
     * Built in onCreate or rebuilt from JSON on recreation; onResume, startAuthorization,
     * handleRedirect and onSaveInstanceState all dereference it.
     */
    private AuthorizationRequest request;
    /**
     * False until the first onResume launches authorization; it is saved with the instance state,
     * so a recreated activity treats its next resume as the return from the browser.
     */
    private boolean started = false;
    /**
     * Set by either the open-settings bit or the silent bit of the flags extra, and forces the
     * WebView path in startAuthorization.
     */
    private boolean useWebViewOnly = false;
    /**
     * This field is assigned at the end of the fresh-launch branch; inside that branch a local
     * variable of the same name holds the flag bit.
     */
    private boolean clearSession = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkHelper.initialize(this);
        // A null bundle means a fresh launch, so the request is built from the intent; otherwise
        // it is restored from the saved bundle.
        if (savedInstanceState == null) {
            // Network and device checks run before any extra is read, each ending with its own
            // code and then a dialog.
            if (!SdkHelper.isNetworkAvailable(this)) {
                Logger.warn(TAG, TextDecoder.decode(-9, ""), -17000);
                finishWithResult(-17000);
                Logger.showDialog(TAG, TextDecoder.decode(83, ""), this);
                return;
            }
            if (SdkHelper.isDeviceBlocked(this)) {
                Logger.warn(TAG, TextDecoder.decode(1575, ""), -17001);
                finishWithResult(-17001);
                Logger.showDialog(TAG, TextDecoder.decode(6, ""), this);
                return;
            }
            Intent intent = getIntent();
            String issuer = intent.getStringExtra(TextDecoder.decode(2597, ""));
            String clientId = intent.getStringExtra(TextDecoder.decode(-3, ""));
            String redirect = intent.getStringExtra(TextDecoder.decode(45, ""));
            String scope = intent.getStringExtra(TextDecoder.decode(667, ""));
            String authEndpoint = intent.getStringExtra(TextDecoder.decode(19, ""));
            String tokenEndpoint = intent.getStringExtra(TextDecoder.decode(3, ""));
            String userInfoEndpoint = intent.getStringExtra(TextDecoder.decode(-34, ""));
            String prompt = intent.getStringExtra(TextDecoder.decode(795, ""));
            String param1 = intent.getStringExtra(TextDecoder.decode(21, ""));
            String param2 = intent.getStringExtra(TextDecoder.decode(22, ""));
            String param3 = intent.getStringExtra(TextDecoder.decode(190, ""));
            String param4 = intent.getStringExtra(TextDecoder.decode(52, ""));
            String param5 = intent.getStringExtra(TextDecoder.decode(4, ""));
            String encodedParam = intent.getStringExtra(TextDecoder.decode(1593, ""));
            int flags = intent.getIntExtra(TextDecoder.decode(3717, ""), 0);
            // Issuer, client id, redirect, scope and the three endpoints are required; prompt and
            // the extra parameters are optional. Any empty required value ends with -1.
            if (TextUtils.isEmpty(issuer) || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(redirect) ||
                    TextUtils.isEmpty(scope) || TextUtils.isEmpty(authEndpoint) ||
                    TextUtils.isEmpty(tokenEndpoint) || TextUtils.isEmpty(userInfoEndpoint)) {
                finishWithResult(-1);
                return;
            }
            // The issuer and the three endpoints must each start with a fixed prefix, otherwise
            // the result is -1014.
            if (!issuer.startsWith(TextDecoder.decode(6, "")) ||
                    !authEndpoint.startsWith(TextDecoder.decode(-1, "")) ||
                    !tokenEndpoint.startsWith(TextDecoder.decode(4, "")) ||
                    !userInfoEndpoint.startsWith(TextDecoder.decode(4, ""))) {
                finishWithResult(-1014);
                return;
            }
            // Flags is a bit field where bit value 1 is open settings, 2 is clear session and 4 is
            // silent mode. For example, flags 5 sets both 1 and 4 and is rejected below with -1.
            boolean openSettings = ((flags & 1) != 0);
            boolean clearSession = ((flags & 2) != 0);
            boolean silentMode = ((flags & 4) != 0);
            if (openSettings && silentMode) {
                finishWithResult(-1);
                return;
            }
            try {
                // The configuration is stored in the session manager before the request is built,
                // so it stays stored even if the builder later throws.
                AuthorizationServiceConfiguration serviceConfig =
                        new AuthorizationServiceConfiguration(
                                Uri.parse(authEndpoint),
                                Uri.parse(tokenEndpoint),
                                Uri.parse(userInfoEndpoint),
                                issuer,
                                "",
                                2,
                                null);
                AuthSessionManager stateManager = AuthSessionManager.getInstance(this);
                stateManager.saveAuthState(serviceConfig);
                AuthorizationRequest.Builder requestBuilder =
                        new AuthorizationRequest.Builder(
                                serviceConfig,
                                clientId,
                                TextDecoder.decode(39, ""),
                                Uri.parse(redirect))
                                .setScope(scope);
                if (!TextUtils.isEmpty(prompt)) {
                    requestBuilder.setPrompt(prompt);
                }
                // Optional parameters are added only when non-empty, and the map is passed to the
                // builder only if it holds at least one entry.
                Map<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty(param1)) {
                    params.put(TextDecoder.decode(27, ""), param1);
                }
                if (!TextUtils.isEmpty(param2)) {
                    params.put(TextDecoder.decode(-69, ""), param2);
                }
                if (!TextUtils.isEmpty(param3)) {
                    params.put(TextDecoder.decode(413, ""), param3);
                }
                if (!TextUtils.isEmpty(param4)) {
                    params.put(TextDecoder.decode(1849, ""), param4);
                }
                if (!TextUtils.isEmpty(param5)) {
                    params.put(TextDecoder.decode(-4, ""), param5);
                }
                if (!TextUtils.isEmpty(encodedParam)) {
                    // The value is URL-decoded before it is stored, so "a%20b" becomes "a b". An
                    // unknown charset name throws UnsupportedEncodingException, which is caught
                    // below.
                    params.put(
                            TextDecoder.decode(95, ""),
                            URLDecoder.decode(encodedParam, TextDecoder.decode(67, "")));
                }
                if (params.size() > 0) {
                    requestBuilder.setAdditionalParameters(params);
                }
                request = requestBuilder.build();
            } catch (NullPointerException |
                    IllegalArgumentException |
                    UnsupportedEncodingException exc) {
                // Any builder or decoding failure ends the activity with -1 and leaves request
                // unset.
                Logger.error(exc, TextDecoder.decode(4, ""));
                finishWithResult(-1);
                return;
            }
            // The fields are set only after the request was built, so a failed build leaves both
            // at false.
            if (openSettings) {
                useWebViewOnly = true;
            }
            if (clearSession) {
                this.clearSession = true;
            }
            if (silentMode) {
                useWebViewOnly = true;
            }
        } else {
            // On recreation, a missing JSON string or unparsable JSON stores error code -908 in
            // the session manager and ends with -999.
            started = savedInstanceState.getBoolean(TextDecoder.decode(49, ""), false);
            String json = savedInstanceState.getString(TextDecoder.decode(4, ""), null);
            try {
                request = AuthorizationRequest.fromJsonString(json);
            } catch (JSONException | NullPointerException exc) {
                Logger.error(exc, TextDecoder.decode(585, ""));
                AuthSessionManager.getInstance(this).setErrorCode(-908);
                finishWithResult(-999);
                return;
            }
            useWebViewOnly = savedInstanceState.getBoolean(TextDecoder.decode(6, ""), false);
            clearSession = savedInstanceState.getBoolean(TextDecoder.decode(4, ""), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume launches; started is set first, so a resume that happens before
        // the callback does not launch twice.
        if (!started) {
            started = true;
            if (SdkHelper.isConnected(this)) {
                // The redirect URI string is checked, and the result is delivered to onAuthCheck.
                new AsyncCheckLauncher(
                        this,
                        request.getRedirectUri().toString(),
                        this::onAuthCheck);
            } else {
                finishWithResult(-2);
            }
        } else {
            // Any later resume is taken as the return from the browser, and the URI the provider
            // left in the session manager decides the result.
            Uri uri = AuthSessionManager.providerUri;
            finishWithResult(handleRedirect(uri));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkHelper.cleanup(this);
    }

    /**
     * A failed check ends with -1006 and a failed launch ends with -1013. On success, the activity
     * stays open until the next resume reads the redirect.
     */
    public void onAuthCheck(boolean result) {
        if (!result) {
            finishWithResult(-1006);
            return;
        }
        if (!startAuthorization()) {
            finishWithResult(-1013);
        }
    }

    /**
     * The back press is ignored so that the user cannot leave without a result being set.
     */
    @Override
    public void onBackPressed() {
        // cancel back button action
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls see the newest one.
        setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the values that onCreate reads back when the activity is recreated; the request is
        // serialized to the JSON form that fromJsonString parses.
        outState.putBoolean(StringCodec.decode("", -18), started);
        outState.putString(StringCodec.decode("", 109), request.toJsonString());
        outState.putBoolean(StringCodec.decode("", 87), useWebViewOnly);
        outState.putBoolean(StringCodec.decode("", 5), clearSession);
    }

    private boolean startAuthorization() {
        try {
            // The WebView is used when it is forced or when Custom Tabs are unavailable. If the
            // WebView is also unavailable, the method falls through and returns false.
            if (useWebViewOnly || !SdkHelper.isCustomTabsAvailable(this)) {
                if (SdkHelper.isWebViewAvailable(this)) {
                    Intent intent = new Intent(this, AuthWebViewActivity.class);
                    intent.putExtra(
                            TextDecoder.decode(20, ""),
                            request.getRedirectUri().toString());
                    intent.putExtra(
                            TextDecoder.decode(177, ""),
                            request.configuration.toString());
                    intent.putExtra(TextDecoder.decode(6, ""), clearSession);
                    startActivity(intent);
                    return true;
                }
            } else {
                CustomTabsIntent cti = new CustomTabsIntent.Builder()
                        .setShowTitle(true)
                        .build();
                cti.launchUrl(
                        this,
                        Uri.parse(request.getRedirectUri().toString()));
                return true;
            }
        } catch (Exception exc) {
            // Any launch exception is logged and reported as false, which onAuthCheck turns into
            // -1013.
            Logger.error(exc, TextDecoder.decode(5, ""));
        }
        return false;
    }

    /**
     * The checks run in order: no URI gives -1011; an error parameter gives that result's code; an
     * unparsable response stores -919 and returns -999; a state mismatch gives its code. Only a
     * response that passes all checks is stored and returns 0.
     */
    private int handleRedirect(Uri uri) {
        if (uri == null) {
            AuthorizationResult result = AuthorizationResult.ErrorType.NO_RESPONSE;
            AuthSessionManager.getInstance(this).updateSession(null, result);
            return -1011;
        }
        Set<String> names = uri.getQueryParameterNames();
        if (names.contains(StringCodec.decode("", -39))) {
            AuthorizationResult result = AuthorizationResult.fromUri(uri);
            AuthSessionManager.getInstance(this).updateSession(null, result);
            return result.errorCode;
        }
        AuthResponse authResponse = null;
        try {
            authResponse = new AuthResponse.Builder(request)
                    .fromUri(uri)
                    .build();
        } catch (RuntimeException exc) {
            Logger.error(exc, StringCodec.decode("", -61));
            AuthorizationResult result = AuthorizationResult.ErrorType.INVALID_RESPONSE_RESULT;
            AuthSessionManager.getInstance(this).updateSession(null, result);
            AuthSessionManager.getInstance(this).setErrorCode(-919);
            return -999;
        }
        String state = request.getState();
        // Both states null passes. A null request state with a non-null response state fails, and
        // so does request state "abc" with a null response state.
        if ((state == null && authResponse.getState() != null) ||
                (state != null && !state.equals(authResponse.getState()))) {
            AuthorizationResult result = AuthorizationResult.ErrorType.STATE_MISMATCH;
            AuthSessionManager.getInstance(this).updateSession(null, result);
            return result.errorCode;
        }
        AuthSessionManager.getInstance(this).updateSession(authResponse, null);
        return 0;
    }

    /**
     * Every outcome is reported as RESULT_OK, so the caller tells them apart only by the integer
     * extra, where 0 means success.
     */
    private void finishWithResult(int result) {
        Logger.debug(StringCodec.decode("", 77) + result);
        Intent intent = new Intent();
        intent.putExtra(StringCodec.decode("", 2499), result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
