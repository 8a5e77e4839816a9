/*
 * Forwards every received broadcast to DocomoIdEventHandler.handleEvent with a decoded string,
 * ignoring the intent's contents.
 */
package com.ixvano.android.openidsdk.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import text.TextDecoder;

public class DocomoIdEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int seed = TextDecoder.key();

        DocomoIdEventHandler.handleEvent(TextDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode("", 8) : "", 12));
    }
}
