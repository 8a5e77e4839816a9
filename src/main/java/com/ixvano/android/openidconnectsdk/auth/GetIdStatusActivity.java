/*
 * Runs one ID-status request against a bound remote service and returns the outcome to the
 * launching activity as an Intent result. onCreate takes the account identifier, service URL and
 * client secret from the launch Intent or from saved state, and the first onResume starts the
 * check. A single-thread executor binds to the service, waits on a latch until a connection
 * callback fires, submits the request with the status callback, and then unbinds. The answer
 * arrives in onStateChanged, which finishes with a mapped result; the missing-URL, check-failure
 * and submit-failure paths finish through finishWithError instead, and both paths set RESULT_OK.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import app.auth.ipc.RemoteLookup;
import app.auth.ipc.StatusCallback;
import logging.Logger;
import strings.StringDecoder;
import text.TextDecoder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetIdStatusActivity extends Activity {

    /**
     * Request inputs passed to submitBatch; onSaveInstanceState writes them and onCreate reads
     * them back after recreation.
     */
    private String accountIdentifier, serviceUrl, clientSecret;
    /**
     * Set to 0 on a fresh launch and restored otherwise; it is only logged and forwarded to
     * submitBatch.
     */
    private int state;
    /**
     * Makes onResume start the check once per instance, even though onResume runs again whenever
     * the activity returns to the foreground.
     */
    private boolean started = false;
    /**
     * Written by the connection callbacks on the main thread and read by the executor thread after
     * the latch opens; it is null whenever no binding is connected.
     */
    protected RemoteLookup remoteService;
    /**
     * Recreated for every bind attempt with a count of 1, which either connection callback
     * releases.
     */
    private CountDownLatch connectedLatch;
    private ExecutorService executor;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            int key = StringDecoder.key();
            Logger.debug(StringDecoder.decode(key * 5 % key == 0 ? ""
                    : TextDecoder.decode(41, ""), 6));
            // The proxy must be assigned before countDown, because countDown happens-before the
            // waiting thread returns from await, so that thread is sure to see it.
            remoteService = RemoteLookup.RemoteLookupStub.asInterface(service);
            connectedLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            int key = TextDecoder.key();
            Logger.debug(TextDecoder.decode(2035,
                    key * 5 % key != 0 ? StringDecoder.decode("", 122) : ""));
            // The latch is also released on disconnect so a waiting thread cannot block forever;
            // it then finds remoteService null.
            remoteService = null;
            connectedLatch.countDown();
        }
    };

    /**
     * Only onStateChanged produces a result; the other callbacks are ignored, so the activity
     * stays open until a state change arrives.
     */
    private final StatusCallback.StatusCallbackStub callback = new StatusCallback.StatusCallbackStub() {

        @Override
        public void onStateChanged(
                int state, int message, String bundle, boolean recoverable, boolean dispatched, boolean disabled) {
            int key = StringDecoder.key();
            String tag = StringDecoder.decode(key * 4 % key != 0 ? TextDecoder.decode(114, "") : "", 361);
            StringBuilder builder = new StringBuilder().append(state);
            key = StringDecoder.key();
            builder.append(StringDecoder.decode(key * 2 % key != 0
                    ? TextDecoder.decode(26, "") : "", 3)).append(message);
            key = StringDecoder.key();
            builder.append(StringDecoder.decode(key * 3 % key == 0 ? ""
                    : TextDecoder.decode(70, ""), 403)).append(recoverable);
            key = StringDecoder.key();
            builder.append(StringDecoder.decode(key * 2 % key == 0 ? ""
                    : TextDecoder.decode(81, ""), 34)).append(dispatched);
            key = StringDecoder.key();
            Logger.print(tag, builder.append(StringDecoder.decode(key * 3 % key != 0
                    ? StringDecoder.decode("", 51) : "", 2891)).append(disabled).toString());
            // Finishing happens here rather than in fetchIdStatus, because a zero return from
            // submitBatch only means the request was accepted.
            finishWithResult(state, message, bundle, recoverable, dispatched, disabled);
        }

        @Override
        public void onResult(int state, int message, String path, String append, String flush) {
            // do nothing
        }

        @Override
        public void onClose(int state, int message) {
            // do nothing
        }

        @Override
        public void onFailure(int state, int code, String title, String description, String cause) {
            // do nothing
        }

        @Override
        public void onPayload(int state, int code, String title, String decoded) {
            // do nothing
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with SdkHelper.unregister in onDestroy.
        SdkHelper.register(this);

        // A null bundle means a fresh launch, so the inputs come from the Intent extras and state
        // starts at 0.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            state = 0;
            int key = StringDecoder.key();
            accountIdentifier = intent.getStringExtra(StringDecoder.decode(key * 5 % key != 0
                    ? StringDecoder.decode("", 21) : "", -99));
            key = StringDecoder.key();
            serviceUrl = intent.getStringExtra(StringDecoder.decode(key * 2 % key != 0
                    ? TextDecoder.decode(27, "") : "", 3));
            key = StringDecoder.key();
            clientSecret = intent.getStringExtra(StringDecoder.decode(key * 3 % key == 0 ? ""
                    : StringDecoder.decode("", 41), 413));
        } else {
            int key = StringDecoder.key();
            state = savedInstanceState.getInt(StringDecoder.decode(key * 5 % key != 0
                    ? StringDecoder.decode("", 116) : "", 121), 0);
            key = StringDecoder.key();
            accountIdentifier = savedInstanceState.getString(StringDecoder.decode(key * 3 % key == 0 ? ""
                    : TextDecoder.decode(67, ""), 49), null);
            key = StringDecoder.key();
            serviceUrl = savedInstanceState.getString(StringDecoder.decode(key * 2 % key == 0 ? ""
                    : StringDecoder.decode("", 34), 159), null);
            key = StringDecoder.key();
            clientSecret = savedInstanceState.getString(StringDecoder.decode(key * 2 % key == 0 ? ""
                    : StringDecoder.decode("", 29), -2), null);
            key = StringDecoder.key();
            started = savedInstanceState.getBoolean(StringDecoder.decode(key * 5 % key == 0 ? ""
                    : TextDecoder.decode(25, ""), 6), false);
        }

        // finish() does not end onCreate, so the executor below must still be created: onDestroy
        // calls shutdownNow on it unconditionally.
        if (TextUtils.isEmpty(serviceUrl)) {
            finishWithError(-10998);
        }

        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a task blocked in connectedLatch.await; the resulting
        // InterruptedException is caught and logged in queryIdStatus, leaving the code at -1.
        executor.shutdownNow();
        SdkHelper.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before starting, so a second onResume on the same instance cannot queue a second
        // request.
        if (!started) {
            started = true;
            startIdStatusCheck();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int key = TextDecoder.key();
        // These values are read back by onCreate's restore branch.
        outState.putInt(TextDecoder.decode(79, key * 3 % key == 0 ? ""
                : StringDecoder.decode("", 95)), state);
        key = TextDecoder.key();
        outState.putString(TextDecoder.decode(29, key * 2 % key == 0 ? ""
                : TextDecoder.decode(48, "")), accountIdentifier);
        key = TextDecoder.key();
        outState.putString(TextDecoder.decode(158, key * 3 % key != 0
                ? StringDecoder.decode("", 76) : ""), serviceUrl);
        key = TextDecoder.key();
        outState.putString(TextDecoder.decode(19, key * 2 % key == 0 ? ""
                : StringDecoder.decode("", 105)), clientSecret);
        key = TextDecoder.key();
        // the check runs on this instance's executor, which onDestroy stops: a new instance starts it again
        outState.putBoolean(TextDecoder.decode(1769, key * 2 % key == 0 ? ""
                : StringDecoder.decode("", 77)), false);
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    private void startIdStatusCheck() {
        AppAuthChecker.CheckResult result = AppAuthChecker.check(this);
        if (result == AppAuthChecker.CheckResult.OK) {
            // The work leaves the main thread because bindToService blocks in await, while Android
            // delivers ServiceConnection callbacks on the main thread, so waiting there would
            // never return.
            executor.execute(GetIdStatusActivity.this::fetchIdStatus);
        } else {
            // A failed AppAuthChecker check finishes with -10997 without binding.
            finishWithError(-10997);
        }
    }

    private void fetchIdStatus() {
        // Any non-zero value becomes -10999, including the -1 that queryIdStatus returns when
        // binding fails or an exception is caught.
        int code = queryIdStatus();
        if (code != 0) {
            finishWithError(-10999);
        }
    }

    /**
     * Synchronized so two calls cannot share connectedLatch and remoteService at the same time.
     */
    private synchronized int queryIdStatus() {
        StringBuilder builder = new StringBuilder();
        int key = StringDecoder.key();
        builder.append(StringDecoder.decode(key * 3 % key == 0 ? ""
                : StringDecoder.decode("", 67), 3)).append(state);
        key = StringDecoder.key();
        builder.append(StringDecoder.decode(key * 2 % key == 0 ? ""
                : StringDecoder.decode("", 51), 3)).append(serviceUrl);
        Logger.debug(builder.toString());
        // Remains -1 unless submitBatch returns a value.
        int code = -1;
        try {
            if (bindToService()) {
                // remoteService was assigned by onServiceConnected before the latch opened.
                code = remoteService.submitBatch(state, accountIdentifier, serviceUrl, clientSecret, callback);
            }
        } catch (InterruptedException | RemoteException x) {
            key = StringDecoder.key();
            Logger.error(x, StringDecoder.decode(key * 4 % key != 0
                    ? TextDecoder.decode(13, "") : "", 1701));
        } finally {
            // Runs after success, a false bind, or a caught exception, so each request gets its
            // own binding.
            unbindFromService();
        }
        return code;
    }

    private boolean bindToService() throws InterruptedException {
        int key = TextDecoder.key();
        Logger.debug(TextDecoder.decode(513, key * 3 % key != 0
                ? TextDecoder.decode(49, "") : ""));
        boolean success = false;
        // A fresh latch is made before bindService so a connection callback never counts down one
        // left over from an earlier attempt.
        connectedLatch = new CountDownLatch(1);
        // Targets an explicit component through setClassName instead of an action-based Intent.
        Intent intent = new Intent() {{
            int key = TextDecoder.key();
            String packageName = TextDecoder.decode(-25,
                    key * 3 % key == 0 ? "" : TextDecoder.decode(59, ""));
            key = TextDecoder.key();
            setClassName(packageName, TextDecoder.decode(125,
                    key * 2 % key == 0 ? "" : TextDecoder.decode(115, "")));
        }};
        try {
            // Binds through the application context, the same context unbindFromService uses;
            // Android rejects an unbind whose context does not hold the connection.
            success = getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (!success) {
                key = TextDecoder.key();
                Logger.debug(TextDecoder.decode(221, key * 5 % key != 0
                        ? TextDecoder.decode(31, "") : ""));
            }
        } catch (SecurityException x) {
            // A SecurityException leaves success false, so the caller skips the submit and returns
            // -1.
            key = TextDecoder.key();
            Logger.error(x, TextDecoder.decode(7, key * 4 % key == 0 ? ""
                    : TextDecoder.decode(23, "")));
        }
        // without a binding no connection callback will ever release the latch
        if (success) {
            // Waits with no timeout until onServiceConnected or onServiceDisconnected releases the
            // latch.
            connectedLatch.await();
        }
        return success;
    }

    private void unbindFromService() {
        int key = StringDecoder.key();
        Logger.debug(StringDecoder.decode(key * 5 % key != 0
                ? TextDecoder.decode(67, "") : "", -57));
        // Unbinding happens only when a connection was delivered; remoteService is then cleared
        // for the next attempt.
        if (remoteService != null) {
            getApplicationContext().unbindService(serviceConnection);
            remoteService = null;
        }
    }

    private void finishWithResult(
            int state, int completionStatus, String result, boolean recoverable, boolean dispatched, boolean disabled) {
        // The state parameter is not used here; only completionStatus is mapped and the other
        // values are copied into the result.
        int key = StringDecoder.key();
        Logger.debug(StringDecoder.decode(key * 4 % key != 0
                ? TextDecoder.decode(106, "") : "", 1539) + completionStatus);
        // For example, a completionStatus of -10 becomes -10010, and 0 becomes -10001.
        final int resolvedCode = mapErrorCode(completionStatus);
        Intent resultInt = new Intent() {{
            int key = TextDecoder.key();
            putExtra(TextDecoder.decode(6, key * 5 % key == 0 ? ""
                    : TextDecoder.decode(100, "")), resolvedCode);
            key = TextDecoder.key();
            putExtra(TextDecoder.decode(73, key * 5 % key == 0 ? ""
                    : TextDecoder.decode(62, "")), result);
            key = TextDecoder.key();
            putExtra(TextDecoder.decode(153, key * 5 % key == 0 ? ""
                    : TextDecoder.decode(79, "")), recoverable);
            key = TextDecoder.key();
            putExtra(TextDecoder.decode(-47, key * 4 % key != 0
                    ? StringDecoder.decode("", 112) : ""), dispatched);
            key = TextDecoder.key();
            putExtra(TextDecoder.decode(2331, key * 4 % key != 0
                    ? StringDecoder.decode("", 77) : ""), disabled);
        }};
        // RESULT_OK is used even when the mapped code reports an error, so the caller must read
        // the code extra to tell the outcomes apart.
        setResult(RESULT_OK, resultInt);
        finish();
    }

    protected void finishWithError(int errorCode) {
        int key = StringDecoder.key();
        Logger.debug(StringDecoder.decode(key * 2 % key != 0
                ? TextDecoder.decode(86, "") : "", 4) + errorCode);
        // Puts five extras like finishWithResult, holding the error code, a null string and three
        // false flags.
        Intent resultInt = new Intent() {{
            int key = StringDecoder.key();
            putExtra(StringDecoder.decode(key * 5 % key != 0
                    ? TextDecoder.decode(76, "") : "", 795), errorCode);
            key = StringDecoder.key();
            putExtra(StringDecoder.decode(key * 3 % key != 0
                    ? TextDecoder.decode(41, "") : "", 8), (String) null);
            key = StringDecoder.key();
            putExtra(StringDecoder.decode(key * 4 % key != 0
                    ? TextDecoder.decode(76, "") : "", 47), false);
            key = StringDecoder.key();
            putExtra(StringDecoder.decode(key * 3 % key == 0 ? ""
                    : TextDecoder.decode(93, ""), 1155), false);
            key = StringDecoder.key();
            putExtra(StringDecoder.decode(key * 2 % key == 0 ? ""
                    : TextDecoder.decode(21, ""), 1271), false);
        }};
        // Also RESULT_OK, so the caller tells errors apart only by the code extra.
        setResult(RESULT_OK, resultInt);
        finish();
    }

    /**
     * Maps 3 to itself, -12, -10, -3 and -2 to those values minus 10000, and every other value,
     * including 0, to -10001.
     */
    protected int mapErrorCode(int code) {
        int modifiedResult;
        switch (code) {
            case 3:
                modifiedResult = 3;
                break;
            case -12:
                modifiedResult = -10012;
                break;
            case -10:
                modifiedResult = -10010;
                break;
            case -3:
                modifiedResult = -10003;
                break;
            case -2:
                modifiedResult = -10002;
                break;
            default:
                modifiedResult = -10001;
                break;
        }
        return modifiedResult;
    }
}
