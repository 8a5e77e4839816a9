/*
 * Checks whether an account identifier from the launch Intent matches the expected account and
 * returns the outcome as two int extras with RESULT_OK. startCheck, handleError and mapErrorCode
 * override BaseAuthActivity hooks, and authService, clientId and expectedId come from that class.
 * The service answers through onDelete on accountCallback, which replaces a mismatching answer
 * with a fixed error pair before returnResult finishes the activity; the other callbacks ignore
 * their calls. The identifier survives recreation through onSaveInstanceState.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import app.auth.ipc.EventCallback;
import logging.Logger;
import strings.StringDecoder;
import text.TextDecoder;

public class OIDCCheckDAccountIDActivity extends BaseAuthActivity {

    /**
     * Read from the Intent on a fresh launch or from the saved bundle after recreation, then
     * forwarded to checkAccount.
     */
    private String dAccountId;

    @Override
    protected int mapErrorCode(int code) {
        // Error mapping is delegated to SdkHelper.resolveError with this activity as context.
        return SdkHelper.resolveError(this, code);
    }

    /**
     * Only onDelete produces a result, so the activity stays open until the service calls it or an
     * error is handled.
     */
    private EventCallback accountCallback = new EventCallback.EventCallbackStub() {
        @Override
        public void onDelete(int priority, int operation, String accountId) {
            int key = TextDecoder.key();
            String tag = TextDecoder.decode(201, key * 3 % key == 0 ? ""
                    : StringDecoder.decode("", 35));
            StringBuilder builder = new StringBuilder().append(priority);
            key = TextDecoder.key();
            builder.append(TextDecoder.decode(-56, key * 5 % key != 0
                    ? TextDecoder.decode(23, "") : "")).append(operation);
            key = TextDecoder.key();
            Logger.print(tag, builder.append(TextDecoder.decode(20, key * 4 % key == 0 ? ""
                    : StringDecoder.decode("", 33))).append(accountId).toString());
            // a mismatching account id is reported as a single error code
            if (!expectedId.equals(accountId)) {
                key = TextDecoder.key();
                Logger.info(TextDecoder.decode(88, key * 2 % key != 0
                        ? StringDecoder.decode("", 76) : ""));
                // A null accountId also takes this branch, because equals(null) returns false.
                operation = Codes.unknownCode.code();
                priority = -9003;
            }
            key = TextDecoder.key();
            String resultTag = TextDecoder.decode(1537, key * 2 % key != 0
                    ? TextDecoder.decode(28, "") : "");
            builder = new StringBuilder().append(priority);
            key = TextDecoder.key();
            builder.append(TextDecoder.decode(6, key * 3 % key != 0
                    ? StringDecoder.decode("", 89) : "")).append(operation);
            key = TextDecoder.key();
            Logger.print(resultTag, builder.append(TextDecoder.decode(731, key * 3 % key != 0
                    ? StringDecoder.decode("", 22) : "")).append(accountId).toString());
            // Both the matching and the replaced pair go through the same result path and finish
            // the activity.
            returnResult(priority, operation);
        }

        @Override
        public void onQuery(int state, String accountId) {
        }

        @Override
        public void onEvent(int priority, int state, String accountId) {
        }

        @Override
        public void onMove(int from, int to, String accountId) {
        }

        @Override
        public void onCreate(int state, String accountId, String key) {

        }

        @Override
        public void onUpdate(int state, String accountId, String scopes) {
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A null bundle means a fresh launch, so the identifier comes from the Intent extra.
        if (bundle == null) {
            int key = StringDecoder.key();
            dAccountId = getIntent().getStringExtra(StringDecoder.decode(key * 5 % key != 0
                    ? StringDecoder.decode("", 6) : "", 27));
        } else {
            int key = StringDecoder.key();
            dAccountId = bundle.getString(StringDecoder.decode(key * 2 % key == 0 ? ""
                    : StringDecoder.decode("", 31), 32));
        }

        // This runs after super.onCreate; a missing or empty identifier finishes at once with -1
        // and the unknown code.
        if (TextUtils.isEmpty(dAccountId)) {
            returnResult(-1, Codes.unknownCode.code());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int key = StringDecoder.key();
        // Written with the same key expression that onCreate's restore branch reads back.
        outState.putString(StringDecoder.decode(key * 2 % key == 0 ? ""
                : StringDecoder.decode("", 31), 32), dAccountId);
    }

    @Override
    protected synchronized int startCheck() throws RemoteException {
        // The int from checkAccount is returned to the base class, and a RemoteException
        // propagates to it unhandled here.
        return authService.checkAccount(clientId, dAccountId, expectedId, accountCallback);
    }

    // Create the result for launching Activity
    private void returnResult(int errorPriority, int statusCode) {
        // Logs both values before building the result.
        StringBuilder builder = new StringBuilder();
        int key = StringDecoder.key();
        builder.append(StringDecoder.decode(key * 3 % key != 0
                ? StringDecoder.decode("", 49) : "", 55)).append(errorPriority);
        key = StringDecoder.key();
        Logger.debug(builder.append(StringDecoder.decode(key * 5 % key == 0 ? ""
                : StringDecoder.decode("", 85), 132)).append(statusCode).toString());

        // Holds just the two ints; unlike GetIdStatusActivity's result, it has no string or flag
        // extras.
        Intent data = new Intent();
        key = StringDecoder.key();
        data.putExtra(StringDecoder.decode(key * 5 % key == 0 ? ""
                : TextDecoder.decode(77, ""), 969), errorPriority);
        key = StringDecoder.key();
        data.putExtra(StringDecoder.decode(key * 5 % key != 0
                ? TextDecoder.decode(73, "") : "", 5), statusCode);
        // RESULT_OK is set for success and failure alike, so the caller reads the two extras to
        // tell them apart.
        setResult(RESULT_OK, data);
        finish();
    }

    /** An error comes back as result -1 with its code. */
    @Override
    protected void handleError(int errorCode) {
        returnResult(-1, errorCode);
    }
}
