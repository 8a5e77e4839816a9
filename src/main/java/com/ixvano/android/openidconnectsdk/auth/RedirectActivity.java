package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import codec.StringCodec;
import crypt.TextCipher;
import logging.Logger;

/**************************************************************************
 * @class RedirectActivity<br>
 * @brief Redirecting activity.<br>
 * @n
 * This activity receives the redirect callback and forwards its data
 * to either AuthenticationActivity or AuthorizationActivity,
 * depending on the current status.
 *************************************************************************/
public class RedirectActivity extends Activity {

    private static final String TAG = "";

    /*****************************************************************************
     * @fn onCreate
     * @brief Create the activity.
     * @param savedInstanceState : Saved state data.
     * @return none
     *****************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int seed = StringCodec.seed();
        Logger.enter(TAG, StringCodec.decode(seed * 2 % seed == 0 ? "" : StringCodec.decode("", 117), 196),
                this, savedInstanceState);
        super.onCreate(savedInstanceState);

        // Pick a Class
        int status = AuthSessionManager.getCounter();
        Intent processIntent;
        if (status == 1 || status == 2) {
            processIntent = new Intent(this, AuthenticationActivity.class);
        } else {
            processIntent = new Intent(this, AuthorizationActivity.class);
        }

        // Store the received URI in AuthSessionManager
        AuthSessionManager.providerUri = getIntent().getData();
        processIntent.setData(getIntent().getData());

        // Process with the intent
        processIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        seed = StringCodec.seed();
        Logger.trace(TAG, StringCodec.decode(seed * 2 % seed == 0 ? "" : TextCipher.decode(87, ""), 116),
                processIntent);
        startActivity(processIntent);
        finish();
        seed = StringCodec.seed();
        Logger.exit(TAG, StringCodec.decode(seed * 5 % seed == 0 ? "" : TextCipher.decode(32, ""), 39), this);
    }
}
