package com.ixvano.android.openidconnectsdk.auth;

import android.content.Intent;
import android.os.RemoteException;
import codec.StringCodec;
import crypt.TextCipher;
import app.auth.ipc.EventCallback;
import logging.Logger;

/**************************************************************************
 * @class OIDCGetAuthTokenActivity<br>
 * @brief Class for returning the result from the authentication information
 * acquisition processing request.<br>
 * @n
 * This class receives the authentication information acquisition request from
 * the client application and returns the result to the caller.
 *************************************************************************/
public class OIDCGetAuthTokenActivity extends BaseAuthActivity {

    /**
     * EventCallback for receiving AIDL asynchronous callback
     */
    private EventCallback resultCallback = new EventCallback.EventCallbackStub() {
        @Override
        public void onMove(int result, int errorCode, final String value) {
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

        /********************************************************************************
         * @fn onUpdate(int, String, String)
         * @brief Async callback method when the authentication information acquisition
         * request has completed.
         * @param result    : Normal or abnormal result.
         * @param authToken : Authentication information.
         * @param error     : Identifier returned by the service, compared with the request ID.
         * @return none
         *******************************************************************************/
        @Override
        public void onUpdate(int result, String authToken, final String error) {

            int seed = TextCipher.seed();
            String tag = TextCipher.decode(82, seed * 4 % seed == 0 ? "" : TextCipher.decode(36, ""));
            seed = TextCipher.seed();
            String message = Integer.toString(result)
                    + TextCipher.decode(3, seed * 3 % seed == 0 ? "" : TextCipher.decode(14, ""));
            seed = TextCipher.seed();
            Logger.trace(tag, message
                    + TextCipher.decode(17, seed * 2 % seed != 0 ? TextCipher.decode(67, "") : "")
                    + error
            );

            // Reject a response that does not belong to this request
            if (!requestId.equals(error)) {
                seed = TextCipher.seed();
                Logger.warn(TextCipher.decode(80, seed * 3 % seed == 0 ? "" : TextCipher.decode(62, "")));
                result = -8003;
                authToken = "";
            }

            seed = TextCipher.seed();
            tag = TextCipher.decode(675, seed * 2 % seed == 0 ? "" : TextCipher.decode(4, ""));
            seed = TextCipher.seed();
            message = Integer.toString(result)
                    + TextCipher.decode(4, seed * 5 % seed == 0 ? "" : TextCipher.decode(43, ""));
            seed = TextCipher.seed();
            Logger.trace(tag, message
                    + TextCipher.decode(5, seed * 2 % seed != 0 ? StringCodec.decode("", 120) : "")
                    + error
            );

            // Finish this Activity with the result
            finishWithResult(result, authToken);
        }

        @Override
        public void onEvent(int result, int errorCode, final String value) {
            // Do nothing
        }
    };

    /***********************************************************************
     * @fn finishWithResult(int, String)
     * @brief Send the response with the given parameter to the caller,
     * and finishes this activity.
     * @param result : Normal or abnormal operation result.
     * @param authToken : Authentication information.
     * @return none
     **********************************************************************/
    private void finishWithResult(int result, String authToken) {

        int seed = StringCodec.seed();
        String message = StringCodec.decode(seed * 2 % seed == 0 ? "" : TextCipher.decode(84, ""), 6)
                + result;
        seed = StringCodec.seed();
        Logger.debug(message
                + StringCodec.decode(seed * 4 % seed != 0 ? StringCodec.decode("", 73) : "", 9)
        );

        // Send the result to the caller
        Intent intent = new Intent();
        seed = StringCodec.seed();
        intent.putExtra(StringCodec.decode(seed * 5 % seed != 0 ? TextCipher.decode(51, "") : "", 5), result);
        seed = StringCodec.seed();
        intent.putExtra(StringCodec.decode(seed * 3 % seed != 0 ? StringCodec.decode("", 37) : "", 6), authToken);

        // Finish this Activity with the result
        setResult(RESULT_OK, intent);
        finish();
    }

    /** An error comes back as the result, with an empty token. */
    @Override
    protected void handleError(int errorCode) {
        finishWithResult(errorCode, "");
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
        return authService.getAuthToken(clientId, requestId, resultCallback);
    }
}
