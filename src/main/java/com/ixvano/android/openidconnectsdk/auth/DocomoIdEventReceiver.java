package com.ixvano.android.openidconnectsdk.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import codec.StringCodec;
import logging.Logger;

/**
 * Broadcast receiver that logs the received action.
 */

public class DocomoIdEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug(StringCodec.decode("", 1935) + action);
        // the known actions are compared, but none of them is handled
        if (StringCodec.decode("", -38).equals(action)) {
        } else if (StringCodec.decode("", 69).equals(action)) {
        } else if (StringCodec.decode("", 989).equals(action)) {
        } else if (StringCodec.decode("", 6).equals(action)) {
        }
    }

}
