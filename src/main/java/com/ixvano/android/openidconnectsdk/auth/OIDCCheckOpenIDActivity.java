package com.ixvano.android.openidconnectsdk.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import codec.StringCodec;
import crypt.TextCipher;
import app.auth.ipc.EventCallback;
import logging.Logger;

/**************************************************************************
 * @class OIDCCheckOpenIDActivity<br>
 * @brief Class for returning the result from the OpenID check processing request.<br>
 * @n
 * This class receives the OpenID check request from the client application
 * and returns the result to the caller.
 *************************************************************************/
public class OIDCCheckOpenIDActivity extends BaseAuthActivity {

    /* EventCallback for receiving AIDL asynchronous callback */
    private EventCallback resultCallback = new EventCallback.EventCallbackStub() {
        @Override
        public void onEvent(int result, int errorCode, final String value) {
        }

        /********************************************************************************
         * @fn onMove(int, int, String)
         * @brief Async callback method when the openid check request has completed.
         * @param result : Normal or abnormal result.
         * @param errorCode : Error code when the check fails.
         * @param openID : Identifier returned by the service, compared with the request ID.
         * @return none
         *******************************************************************************/
        @Override
        public void onMove(int result, int errorCode, String openID) {
            int seed = TextCipher.seed();
            String tag = TextCipher.decode(-45, seed * 4 % seed != 0 ? StringCodec.decode("", 44) : "");
            seed = TextCipher.seed();
            String message = Integer.toString(result)
                    + TextCipher.decode(4, seed * 3 % seed != 0 ? StringCodec.decode("", 82) : "")
                    + Integer.toString(errorCode);
            seed = TextCipher.seed();
            Logger.trace(tag, message
                    + TextCipher.decode(-4, seed * 2 % seed != 0 ? StringCodec.decode("", 4) : "")
                    + openID
            );

            // Reject a response that does not belong to this request
            if (!requestId.equals(openID)) {
                seed = TextCipher.seed();
                Logger.warn(TextCipher.decode(19, seed * 3 % seed == 0 ? "" : TextCipher.decode(62, "")));
                errorCode = BaseAuthActivity.ErrorType.ID_MISMATCH.getCode();
                result = -9003;
            }

            seed = TextCipher.seed();
            tag = TextCipher.decode(885, seed * 3 % seed != 0 ? TextCipher.decode(91, "") : "");
            seed = TextCipher.seed();
            message = Integer.toString(result)
                    + TextCipher.decode(819, seed * 2 % seed == 0 ? "" : TextCipher.decode(6, ""))
                    + Integer.toString(errorCode);
            seed = TextCipher.seed();
            Logger.trace(tag, message
                    + TextCipher.decode(-48, seed * 4 % seed != 0 ? StringCodec.decode("", 99) : "")
                    + openID
            );

            // Finish this Activity with the result
            finishWithResult(result, errorCode);
        }


        @Override
        public void onDelete(int result, int errorCode, final String value) {
        }

        @Override
        public void onQuery(int result, final String value) {
        }

        @Override
        public void onCreate(int result, final String value, final String id) {
        }

        @Override
        public void onUpdate(int result, final String value, final String id) {
        }
    };

    /***********************************************************************
     * @fn finishWithResult(int, int)
     * @brief Send the response with the given parameter to the caller,
     * and finishes this activity.
     * @param result : Normal or abnormal operation result.
     * @param errorCode : Error code when the check fails.
     * @return none
     **********************************************************************/
    private void finishWithResult(int result, int errorCode) {

        int seed = TextCipher.seed();
        String message = TextCipher.decode(15, seed * 3 % seed == 0 ? "" : StringCodec.decode("", 70))
                + result;
        seed = TextCipher.seed();
        Logger.debug(message
                + TextCipher.decode(-70, seed * 2 % seed == 0 ? "" : TextCipher.decode(107, ""))
                + errorCode
        );

        // Send the result to the caller
        Intent intent = new Intent();
        seed = TextCipher.seed();
        intent.putExtra(TextCipher.decode(26, seed * 5 % seed != 0 ? TextCipher.decode(33, "") : ""), result);
        seed = TextCipher.seed();
        intent.putExtra(TextCipher.decode(51, seed * 2 % seed != 0 ? TextCipher.decode(27, "") : ""), errorCode);

        // Finish this Activity with the result
        setResult(RESULT_OK, intent);
        finish();
    }

    /** An error comes back as result -1 with its code. */
    @Override
    protected void handleError(int errorCode) {
        finishWithResult(-1, errorCode);
    }


    /*****************************************************************************
     * @fn getLayoutResId
     * @brief Resolve the given ID for this activity.
     * @param id : ID to resolve.
     * @return Resolved ID.
     *****************************************************************************/
    @Override
    protected int getLayoutResId(int id) {
        return SdkHelper.getResourceId(this, id);
    }


    /***********************************************************************
     * @fn bindService()
     * @brief Call the asynchronous API of AIDL with the given parameters.
     * @param none
     * @return Return value of the service call.
     **********************************************************************/
    @Override
    protected synchronized int bindService() throws RemoteException {
        return authService.checkOpenId(clientId, targetId, requestId, resultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target is read from the launching intent or from the saved state
        String target;
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            int seed = StringCodec.seed();
            target = intent.getStringExtra(
                    StringCodec.decode(seed * 5 % seed != 0 ? TextCipher.decode(88, "") : "", 22));
        } else {
            int seed = StringCodec.seed();
            target = savedInstanceState.getString(
                    StringCodec.decode(seed * 3 % seed == 0 ? "" : TextCipher.decode(114, ""), 83));
        }
        targetId = target;
        if (TextUtils.isEmpty(targetId)) {
            int seed = StringCodec.seed();
            Logger.debug(StringCodec.decode(seed * 4 % seed != 0 ? StringCodec.decode("", 99) : "", 3));
            AuthSessionManager.getInstance(this).setErrorCode(-906);
            handleError(-999);
        }
    }

}
