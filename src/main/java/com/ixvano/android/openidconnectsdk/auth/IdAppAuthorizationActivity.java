/*
 * Runs an authorization request through another app's services and an external activity, then
 * reports a numeric outcome to the caller. onCreate builds the request from Intent extras, or
 * rebuilds it from saved state, and the first onResume checks the network and hands the work to a
 * single background thread. That thread binds a service, calls it with the session id and blocks
 * on two latches until the binder callbacks release them. The returned code decides whether to
 * register with an event service, launch the external activity or finish at once. The redirect Uri
 * that comes back is parsed, checked against the request state and stored in AuthSessionManager
 * before the activity finishes with a code in the result extras.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.activity.h_2;
import androidx.activity.i_2;

import com.ixvano.android.openidconnectsdk.auth.log.AuthLogger;

import app.auth.ipc.AuthServiceV2;
import app.auth.ipc.RemoteLookup;
import app.auth.ipc.StatusCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/** 另一个 App 的授权 activity. */
public class IdAppAuthorizationActivity extends Activity {
    /** 已启动标识. */
    private boolean started = false;

    /** 认证请求数据. */
    private AuthorizationRequest request;

    /** 认证 AIDL */
    private RemoteLookup authService;
    /** 认证 AIDL 连接完成控制. */
    private CountDownLatch connectLatch;

    /** 认证结果. */
    int resultCode;
    /** 认证结果控制. */
    private CountDownLatch resultLatch;

    /** 事件 AIDL */
    private AuthServiceV2 eventService;

    /** 认证处理线程. */
    private ExecutorService executor;

    /** 认证非同期回调. */
    private final StatusCallback.StatusCallbackStub resultCallback =
            new StatusCallback.StatusCallbackStub() {

        // Ignored, and resultLatch is not counted down, so a waiting fetch keeps blocking until
        // another callback or a disconnect releases it.
        @Override
        public void onResult(int type, int code, String value, String extra, String detail)
                throws RemoteException {
            // NO DO
        }

        // Stores the code and releases the fetch method blocked on resultLatch. For example, code
        // 1 from fetchAuthResult makes runAuthorization launch the external activity.
        @Override
        public void onPayload(int type, int code, String actionId, String status)
                throws RemoteException {
            AuthLogger.d(h_2.a(1323, "") + code);
            resultCode = code;
            resultLatch.countDown();
        }

        // Handled the same way as onPayload: the code becomes the fetch result.
        @Override
        public void onClose(int type, int code)
                throws RemoteException {
            AuthLogger.d(i_2.a("", 697) + code);
            resultCode = code;
            resultLatch.countDown();
        }

        // Ignored and does not release resultLatch.
        @Override
        public void onStateChanged(int type, int code, String value, boolean primary, boolean secondary,
                       boolean tertiary) throws RemoteException {
            // NO DO
        }

        // Releases the waiting fetch without writing resultCode, so the fetch returns the -1 it
        // set at its start unless another callback wrote a code first.
        @Override
        public void onFailure(int type, int code, String value, String extra, String detail)
                throws RemoteException {
            resultLatch.countDown();
        }
    };

    /** アプリケーション認証サービス接続関係. */
    private ServiceConnection authConnection = new ServiceConnection() {
        // Stores the proxy and releases connectLatch so the fetch thread can go past its await and
        // call the service.
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            AuthLogger.d(i_2.a("", 3));
            authService = RemoteLookup.RemoteLookupStub.asInterface(service);
            connectLatch.countDown();
        }

        // Clears the proxy and releases both latches so a fetch thread waiting on either one
        // cannot block forever. resultLatch is null-checked because it is created only after a
        // connection succeeds.
        public void onServiceDisconnected(ComponentName className) {
            AuthLogger.d(h_2.a(2295, ""));
            authService = null;
            connectLatch.countDown();
            if (resultLatch != null) {
                resultLatch.countDown();
            }
        }
    };

    /** Event service connection. */
    private ServiceConnection eventConnection = new ServiceConnection() {
        // Shares the connectLatch field with the auth connection, and each fetch method creates a
        // fresh latch before binding.
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            AuthLogger.d(i_2.a("", 129));
            eventService = AuthServiceV2.AuthServiceV2Stub.asInterface(service);
            connectLatch.countDown();
        }

        // Mirrors the auth disconnect: clears the proxy and unblocks any waiting fetch.
        public void onServiceDisconnected(ComponentName className) {
            AuthLogger.d(h_2.a(-47, ""));
            eventService = null;
            connectLatch.countDown();
            if (resultLatch != null) {
                resultLatch.countDown();
            }
        }
    };

    /**
     * Binds with an explicit component through the application context. It returns false when
     * bindService refuses or throws SecurityException, and the caller then reports -1 without
     * waiting.
     */
    private boolean bindAuthService() {
        AuthLogger.d(h_2.a(175, ""));
        boolean isConnected = false;
        Intent intent = new Intent();
        intent.setClassName(h_2.a(585, ""),
                h_2.a(36, ""));

        try {
            isConnected = getApplicationContext().bindService(
                    intent, authConnection, Context.BIND_AUTO_CREATE);
            if (!isConnected) {
                AuthLogger.d(h_2.a(3, ""));
            }
        } catch (SecurityException e) {
            AuthLogger.e(e, h_2.a(177, ""));
        }
        return isConnected;
    }

    /**
     * Works like bindAuthService, but also sets an action on the explicit Intent.
     */
    private boolean bindEventService() {
        AuthLogger.d(h_2.a(169, ""));
        boolean isConnected = false;
        Intent intent = new Intent();
        intent.setClassName(h_2.a(4, ""),
                h_2.a(165, ""));
        intent.setAction(h_2.a(2623, ""));

        try {
            isConnected = getApplicationContext().bindService(
                    intent, eventConnection, Context.BIND_AUTO_CREATE);
            if (!isConnected) {
                AuthLogger.d(h_2.a(97, ""));
            }
        } catch (SecurityException e) {
            AuthLogger.e(e, h_2.a(71, ""));
        }
        return isConnected;
    }

    /**
     * Back is swallowed so the user cannot leave while the background thread waits. The activity
     * ends only through finishWithResult.
     */
    @Override
    public void onBackPressed() {
        // NO DO
        // do nothing
    }

    /**
     * 認証が完了するのを待ち、結果を返す.
     *
     * @return 認証結果.
     */
    private synchronized int fetchAuthResult() {
        // Starts at -1 so that early returns, exceptions and an onFailure callback all report -1.
        resultCode = -1;
        try {
            // Created before binding because onServiceConnected may count it down as soon as the
            // bind is accepted.
            connectLatch = new CountDownLatch(1);
            if (!bindAuthService()) {
                return -1;
            }
            // Blocks the executor thread. ServiceConnection callbacks run on the main thread, so
            // this wait must not run there.
            connectLatch.await();

            // Created before fetchRecord so a callback that arrives right away finds a live latch
            // to count down.
            resultLatch = new CountDownLatch(1);
            AuthSessionManager store = AuthSessionManager.getInstance(this);
            String intId = store.getId();
            int result = authService.fetchRecord(0, intId, resultCallback);
            // A nonzero return means the call was rejected, so no callback is awaited. The finally
            // block still unbinds.
            if (result != 0) {
                return -1;
            }
            resultLatch.await();
        } catch (InterruptedException e) {
            AuthLogger.e(e, h_2.a(4, ""));
        } catch (RemoteException e) {
            AuthLogger.e(e, h_2.a(-7, ""));
        } finally {
            // Runs on every path, including the early returns, so the binding never outlives the
            // fetch.
            unbindAuthService();
        }
        return resultCode;
    }

    /**
     * Fetchs event result.
     *
     * @return event result
     */
    private synchronized int fetchEventResult() {
        // Same latch protocol as fetchAuthResult, applied to the event service.
        resultCode = -1;
        try {
            connectLatch = new CountDownLatch(1);
            if (!bindEventService()) {
                return -1;
            }
            connectLatch.await();

            resultLatch = new CountDownLatch(1);
            AuthSessionManager store = AuthSessionManager.getInstance(this);
            String eventId = store.getId();
            // The same receiver class name is passed for all four class arguments.
            String cls = DocomoIdEventReceiver.class.getName();
            int result = eventService.registerReceiver(
                    0, eventId, cls, cls, cls, cls,
                    resultCallback);
            // A rejected registration returns -1, which runAuthorization maps to -4003 through its
            // default case.
            if (result != 0) {
                return -1;
            }
            resultLatch.await();
        } catch (InterruptedException e) {
            AuthLogger.e(e, h_2.a(465, ""));
        } catch (RemoteException e) {
            AuthLogger.e(e, h_2.a(-111, ""));
        } finally {
            unbindEventService();
        }
        return resultCode;
    }

    /**
     * Unbinds event service.
     */
    private void unbindEventService() {
        AuthLogger.d(h_2.a(178, ""));
        // Skipped when a disconnect has already cleared the field, so unbindService is not called
        // for a connection already torn down.
        if (eventService != null) {
            getApplicationContext().unbindService(eventConnection);
            eventService = null;
        }
    }

    /**
     * Launches browser.
     *
     * @return launch succeeded {@code true}.
     */
    private boolean launchBrowser() {
        // Returns true once the launch is accepted. The real outcome arrives later in
        // onActivityResult. Any exception, such as a missing target activity, yields false.
        boolean result = true;
        try {
            Intent intent = new Intent();
            intent.setClassName(
                    i_2.a("", 4),
                    i_2.a("", 135));
            intent.setAction(
                    i_2.a("", 12));
            // The extras carry the requester value, the redirect Uri and the client id from the
            // stored request configuration.
            intent.putExtra(
                    i_2.a("", 3),
                    request.configuration.requester);
            intent.putExtra(
                    i_2.a("", 4),
                    request.getRedirectUri().toString());
            intent.putExtra(
                    i_2.a("", 35),
                    request.configuration.clientId);
            // Request code 1 is the only code onActivityResult handles.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            AuthLogger.e(e, i_2.a("", 6));
            result = false;
        }
        return result;
    }

    /**
     * Handles redirect.
     *
     * @param responseUri response uri
     * @return result.
     */
    private int handleRedirect(Uri responseUri) {
        AuthSessionManager store;
        int result;
        // A null Uri, which is what onActivityResult passes for a non-OK result, is stored as
        // NO_RESPONSE and reported as -1011.
        if (responseUri == null) {
            AuthorizationResult error = AuthorizationResult.ErrorType.NO_RESPONSE;
            store = AuthSessionManager.getInstance(this);
            store.setResponse(null, error);
            result = -1011;
        } else if (responseUri.getQueryParameterNames().contains(
                i_2.a("", 259))) {
            // When this query parameter is present, AuthorizationResult.fromUri builds the error
            // and its errorCode becomes the result.
            AuthorizationResult error = AuthorizationResult.fromUri(responseUri);
            store = AuthSessionManager.getInstance(this);
            store.setResponse(null, error);
            result = error.errorCode;
        } else if (responseUri.getQueryParameterNames().contains(
                i_2.a("", 5))) {
            AuthorizationResult error = AuthorizationResult.ErrorType.INVALID_RESPONSE_RESULT;
            store = AuthSessionManager.getInstance(this);
            store.setResponse(null, error);
            // The result is the integer from the query parameter. If that value is missing,
            // Integer.parseInt(null) throws NumberFormatException as well, which leads to stored
            // code -911 and result -999.
            String errorCodeStr = responseUri.getQueryParameter(
                    i_2.a("", 11));
            try {
                result = Integer.parseInt(errorCodeStr);
            } catch (NumberFormatException e) {
                store = AuthSessionManager.getInstance(this);
                store.setErrorCode(-911);
                result = -999;
            }
        } else {
            // とりあえず構文解析させる
            AuthResponse response;
            // Any RuntimeException while building the response counts as invalid: the error is
            // stored, -919 is recorded and -999 is returned.
            try {
               AuthResponse.Builder responseBuilder =
                       new AuthResponse.Builder(request);
                responseBuilder.fromUri(responseUri);
                response = responseBuilder.build();
            } catch (RuntimeException e) {
                AuthLogger.e(e, i_2.a("", 146));
                AuthorizationResult error = AuthorizationResult.ErrorType.INVALID_RESPONSE_RESULT;
                store = AuthSessionManager.getInstance(this);
                store.setResponse(null, error);
                store = AuthSessionManager.getInstance(this);
                store.setErrorCode(-919);
                return -999;
            }
            String requestId = request.getState();
            // Null matches only null. For example, request state "abc" with a response state of
            // null, or of "abd", is treated as STATE_MISMATCH.
            if ((requestId == null && response.getState() != null)
                    || (requestId != null && !requestId.equals(response.getState()))) {
                // リクエストとレスポンスでパラメータの整合性が取れない場合はエラーとみなす
                AuthorizationResult error = AuthorizationResult.ErrorType.STATE_MISMATCH;
                store = AuthSessionManager.getInstance(this);
                store.setResponse(null, error);
                result = error.errorCode;
            } else {
                // The only success path: the parsed response is stored with no error and the
                // result is 0.
                store = AuthSessionManager.getInstance(this);
                store.setResponse(response, null);
                result = 0;
            }
        }
        return result;
    }

    /**
     * Unbinds auth service.
     */
    private void unbindAuthService() {
        AuthLogger.d(i_2.a("", -4));
        if (authService != null) {
            getApplicationContext().unbindService(
                    authConnection);
            authService = null;
        }
    }

    /**
     * Finishes with result.
     *
     * @param result 結果.
     */
    private void finishWithResult(int result) {
        // Always sets RESULT_OK. Callers must read the outcome from the int extra; for example, a
        // network failure still arrives as RESULT_OK carrying -4000.
        AuthLogger.d(h_2.a(60, "") + result);
        Intent data = new Intent();
        data.putExtra(h_2.a(41, ""), result);

        int androidResult = Activity.RESULT_OK;
        setResult(androidResult, data);
        finish();
    }

    /**
     * Starts authorization.
     */
    private void startAuthorization() {
        // ネットワーク接続をチェック
        ConnectionChecker.ConnectionStatus connected = ConnectionChecker.check(this);
        // Only these two statuses stop the flow, with -4000 and -4001. Every other status goes on
        // to authorization.
        if (connected == ConnectionChecker.ConnectionStatus.HOST_UNRESOLVED) {
            finishWithResult(-4000);
            return;
        } else if (connected == ConnectionChecker.ConnectionStatus.HOST_UNREACHABLE) {
            finishWithResult(-4001);
            return;
        }

        // Runs off the main thread because the fetch methods block on latches that are released by
        // main-thread callbacks.
        executor.execute(() ->
                runAuthorization());
    }

    /**
     * Runs authorization.
     */
    private void runAuthorization() {
        // Maps the auth code: -12 or 1 launches the activity, -10 tries event registration, -7
        // finishes with -4002, and anything else, including -1 from a failed bind, finishes with
        // -4003. After a successful launch nothing finishes here; onActivityResult does it.
        int result = fetchAuthResult();
        switch (result) {
            case -12:
            case 1:
                if (!launchBrowser()) {
                    AuthSessionManager store = AuthSessionManager.getInstance(this);
                    // A failed launch records -920, or -921 on the event path, in the session
                    // store and reports the generic -999.
                    store.setErrorCode(-920);
                    finishWithResult(-999);
                }
                break;
            case -10:
                // After a successful event registration, 0 or 2 launches the activity. Other codes
                // map to -4004, -4005 or -4006, or to -4003 by default.
                result = fetchEventResult();
                switch (result) {
                    case 0:
                    case 2:
                        if (!launchBrowser()) {
                            AuthSessionManager store =
                                    AuthSessionManager.getInstance(this);
                            store.setErrorCode(-921);
                            finishWithResult(-999);
                        }
                        break;
                    case -8:
                        finishWithResult(-4004);
                        break;
                    case -3:
                        finishWithResult(-4005);
                        break;
                    case -2:
                        finishWithResult(-4006);
                        break;
                    default:
                        finishWithResult(-4003);
                        break;
                }
                break;
            case -7:
                finishWithResult(-4002);
                break;
            default:
                finishWithResult(-4003);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkHelper.attach(this);
        // A single thread keeps fetches serialized; the fetch methods are also synchronized.
        // onDestroy shuts it down.
        executor = Executors.newSingleThreadExecutor();
        // A fresh start reads the request from extras; a recreation restores it from the saved
        // Bundle.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            int requester = intent.getIntExtra(
                    i_2.a("", 319), -1);
            String issuer = intent.getStringExtra(
                    i_2.a("", -97));
            String redirectUri = intent.getStringExtra(
                    i_2.a("", 4));
            String intentRedirectUri = intent.getStringExtra(
                    i_2.a("", 1425));
            String nonce = intent.getStringExtra(
                    i_2.a("", -11));
            String authorizeEndpoint =
                    intent.getStringExtra(i_2.a("", 122));
            String tokenEndpoint = intent.getStringExtra(
                    i_2.a("", 351));
            String registrationEndpoint =
                    intent.getStringExtra(
                            i_2.a("", 187));
            String clientId = intent.getStringExtra(
                    i_2.a("", 13));
            String nextUrl = intent.getStringExtra(
                    i_2.a("", 9));
            String bcLogoutParam = intent.getStringExtra(
                    i_2.a("", 989));
            String acrValues = intent.getStringExtra(
                    i_2.a("", 6));
            String scopes = intent.getStringExtra(
                    i_2.a("", 15));
            String clientIdParam = intent.getStringExtra(
                    i_2.a("", 3));
            String signatureAlgorithm = intent.getStringExtra(
                    i_2.a("", 231));
            // The requester must be 0 or 1, and a missing extra defaults to -1, which fails. The
            // eight listed strings must be non-empty. Any failure finishes with -1.
            if ((requester != 0
                    && requester != 1)
                    || TextUtils.isEmpty(issuer)
                    || TextUtils.isEmpty(redirectUri)
                    || TextUtils.isEmpty(intentRedirectUri)
                    || TextUtils.isEmpty(nonce)
                    || TextUtils.isEmpty(authorizeEndpoint)
                    || TextUtils.isEmpty(tokenEndpoint)
                    || TextUtils.isEmpty(registrationEndpoint)
                    || TextUtils.isEmpty(clientId)) {
                finishWithResult(-1);
                return;
            } else if (!issuer.startsWith(
                    i_2.a("", 98))
                    || !authorizeEndpoint.startsWith(
                    i_2.a("", -44))
                    || !tokenEndpoint.startsWith(
                    i_2.a("", -52))
                    || !registrationEndpoint.startsWith(
                    i_2.a("", 6))) {
                // All four URLs must begin with their expected prefixes, or the activity finishes
                // with -1014.
                finishWithResult(-1014);
                return;
            }
            try {
                // The fifth argument is passed as an empty string.
                AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                        Uri.parse(authorizeEndpoint),
                        Uri.parse(tokenEndpoint),
                        Uri.parse(registrationEndpoint),
                        issuer,
                        "",
                        requester,
                        clientId);
                // The configuration is stored before the request is built, so it stays in the
                // store even if building the request later throws.
                AuthSessionManager store = AuthSessionManager.getInstance(this);
                store.setConfig(config);
                AuthorizationRequest.Builder builder =
                        new AuthorizationRequest.Builder(config, redirectUri,
                                i_2.a("", 4), Uri.parse(intentRedirectUri));
                builder.setNonce(nonce);
                if (!TextUtils.isEmpty(nextUrl)) {
                    builder.setNextUrl(nextUrl);
                }

                // Only non-empty optional extras are added, and the map is handed to the builder
                // only when it has at least one entry.
                Map<String, String> additionalParameters
                        = new HashMap<>();
                if (!TextUtils.isEmpty(bcLogoutParam)) {
                    additionalParameters.put(
                            i_2.a("", 181), bcLogoutParam);
                }
                if (!TextUtils.isEmpty(acrValues)) {
                    additionalParameters.put(
                            i_2.a("", -58), acrValues);
                }
                if (!TextUtils.isEmpty(scopes)) {
                    additionalParameters.put(
                            i_2.a("", -12), scopes);
                }
                if (!TextUtils.isEmpty(clientIdParam)) {
                    additionalParameters.put(
                            i_2.a("", 189), clientIdParam);
                }
                if (!TextUtils.isEmpty(signatureAlgorithm)) {
                    additionalParameters.put(
                            i_2.a("", 61), signatureAlgorithm);
                }
                if (additionalParameters.size() > 0) {
                    builder.setAdditionalParameters(additionalParameters);
                }
                request = builder.build();
            } catch (NullPointerException | IllegalArgumentException e) {
                AuthLogger.e(e, i_2.a("", 3363));
                finishWithResult(-1);
                return;
            }
        } else {
            // Restoring started keeps onResume from starting a second authorization when the
            // activity is recreated while the launched activity is still showing.
            started = savedInstanceState.getBoolean(
                    i_2.a("", 5), false);
            String jsonStr =
                    savedInstanceState.getString(
                            i_2.a("", 6), null);
            try {
                request = AuthorizationRequest.fromJsonString(jsonStr);
            } catch (JSONException | NullPointerException e) {
                AuthLogger.e(e, i_2.a("", 102));
                AuthSessionManager store = AuthSessionManager.getInstance(this);
                store.setErrorCode(-908);
                finishWithResult(-999);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a fetch blocked on a latch. The fetch catches
        // InterruptedException, unbinds in its finally block and returns.
        executor.shutdownNow();
        SdkHelper.detach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag makes the flow start only on the first resume, not again when the launched
        // activity returns.
        if (!started) {
            started = true;
            startAuthorization();
        }
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        if (requestCode == 1) {
            Uri uri = null;
            // A non-OK result leaves uri null, which handleRedirect reports as -1011.
            if (resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }
            finishWithResult(handleRedirect(uri));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the started flag and the request as JSON for the restore branch of onCreate.
        outState.putBoolean(i_2.a("", 1813), started);
        outState.putString(i_2.a("", 54), request.toJsonString());
    }

}
