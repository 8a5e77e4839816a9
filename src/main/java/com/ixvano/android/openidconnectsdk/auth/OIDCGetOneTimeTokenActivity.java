package com.ixvano.android.openidconnectsdk.auth;

import android.content.Intent;
import android.os.RemoteException;
import codec.StringCodec;
import crypt.TextCipher;
import app.auth.ipc.EventCallback;
import logging.Logger;

/**************************************************************************
 * @class OIDCGetOneTimeTokenActivity<br>
 * @brief Class for returning the result from the one-time token acquisition processing request.<br>
 * @n
 * This class receives the one-time token acquisition request from the client
 * application and returns the result to the caller.
 *************************************************************************/
public class OIDCGetOneTimeTokenActivity extends BaseAuthActivity {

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

        /********************************************************************************
         * @fn onCreate(int, String, String)
         * @brief Async callback method when the one-time token acquisition request has completed.
         * @param result    : Normal or abnormal result.
         * @param onetimeToken : One-time token.
         * @param error     : Identifier returned by the service, compared with the request ID.
         * @return none
         *******************************************************************************/
        @Override
        public void onCreate(int result, String onetimeToken, final String error) {

            int seed = StringCodec.seed();
            String tag = StringCodec.decode(seed * 3 % seed == 0 ? "" : StringCodec.decode("", 100), 27);
            seed = StringCodec.seed();
            String message = Integer.toString(result)
                    + StringCodec.decode(seed * 4 % seed == 0 ? "" : StringCodec.decode("", 70), 91);
            seed = StringCodec.seed();
            Logger.trace(tag, message
                    + StringCodec.decode(seed * 4 % seed != 0 ? StringCodec.decode("", 68) : "", 3)
                    + error
            );

            // Reject a response that does not belong to this request
            if (!requestId.equals(error)) {
                seed = StringCodec.seed();
                Logger.warn(StringCodec.decode(seed * 3 % seed != 0 ? TextCipher.decode(43, "") : "", 1551));
                result = -8003;
                onetimeToken = "";
            }

            seed = StringCodec.seed();
            tag = StringCodec.decode(seed * 4 % seed != 0 ? TextCipher.decode(46, "") : "", 357);
            seed = StringCodec.seed();
            message = Integer.toString(result)
                    + StringCodec.decode(seed * 3 % seed != 0 ? StringCodec.decode("", 94) : "", 61);
            seed = StringCodec.seed();
            Logger.trace(tag, message
                    + StringCodec.decode(seed * 2 % seed != 0 ? StringCodec.decode("", 69) : "", 123)
                    + error
            );

            // Finish this Activity with the result
            finishWithResult(result, onetimeToken);
        }

        @Override
        public void onUpdate(int result, final String value, final String id) {
            // Do nothing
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
     * @param onetimeToken : One-time token.
     * @return none
     **********************************************************************/
    private void finishWithResult(int result, String onetimeToken) {

        int seed = StringCodec.seed();
        String message = StringCodec.decode(seed * 2 % seed == 0 ? "" : TextCipher.decode(103, ""), 3)
                + result;
        seed = StringCodec.seed();
        Logger.debug(message
                + StringCodec.decode(seed * 5 % seed == 0 ? "" : TextCipher.decode(87, ""), 6)
        );

        // Send the result to the caller
        Intent intent = new Intent();

        seed = StringCodec.seed();
        intent.putExtra(StringCodec.decode(seed * 2 % seed != 0 ? TextCipher.decode(65, "") : "", 713), result);
        seed = StringCodec.seed();
        intent.putExtra(StringCodec.decode(seed * 2 % seed != 0 ? TextCipher.decode(5, "") : "", 3245), onetimeToken);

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
        return authService.getOneTimeToken(clientId, requestId, resultCallback);
    }
}
