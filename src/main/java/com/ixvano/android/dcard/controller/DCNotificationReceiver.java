/*
 * Handles notification broadcasts for two intent actions, each compared against a decoded
 * constant. The first clears the agreed-terms preference, rebuilds a notification from the intent
 * through NotificationHelper, shows it, and then sets the application's notification flag to true.
 * The second triggers push initialization when a session token is cached, sets the flag to false,
 * and cancels the system notification whose request code is derived from a long extra.
 */
package com.ixvano.android.dcard.controller;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import codec.StringCodec;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.notification.NotificationHelper;
import com.ixvano.android.dcard.model.notification.NotificationSettings;

import app.prefs.UserPrefs;

import app.storage.CredentialCache;

import strings.StringDecoder;

public class DCNotificationReceiver extends BroadcastReceiver {
    
    private static final String CLASS_NAME = "";
    
    @Override
    public void onReceive(Context context, final Intent intent) {
        // A null intent is ignored outright, so neither action runs and the application flag is
        // left unchanged.
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        final DCardApplication application = (DCardApplication) context.getApplicationContext();

        int actionSeed = StringDecoder.nextSeed();
        if (action.equals(StringDecoder.decode(actionSeed * 5 % actionSeed != 0 ? StringCodec.decode(7, "") : "",4))) {
            UserPrefs.getInstance().setAgreedTerms(false);
            setNotify(intent);

            application.setNotification(true);
        }

        int cancelSeed = StringDecoder.nextSeed();
        if (action.equals(StringDecoder.decode(cancelSeed * 5 % cancelSeed != 0 ? StringDecoder.decode("", 54) : "", 65))) {
            // Push initialization runs only when a session token is cached. Its exceptions are
            // swallowed, so the flag update and the cancel below still happen.
            if (CredentialCache.getInstance().hasSessionToken()) {
                initPushLibraryIfNeed(context);
            }

            application.setNotification(false);
            int serviceSeed = StringDecoder.nextSeed();
            NotificationManager manager = (NotificationManager) context.getSystemService(StringDecoder.decode(serviceSeed * 4 % serviceSeed != 0 ? StringCodec.decode(68, "") : "", 4));
            int extraSeed = StringDecoder.nextSeed();
            // A missing extra yields the default 0, and that 0 is then passed to toRequestCode.
            manager.cancel(NotificationHelper.toRequestCode(intent.getLongExtra(StringDecoder.decode(extraSeed * 4 % extraSeed != 0 ? StringDecoder.decode("", 86) : "", 62), 0)));
        }
    }

    private void initPushLibraryIfNeed(Context context) {
        try {
            NotificationSettings.getSender(context).send(NotificationSettings.NotificationAction.PUSH_INIT);
        } catch (Exception ignored) {
        }
    }

    /**
     * Helper state is restored from the intent before the default notification is built. The
     * notification is then shown under the request code derived from a long extra, or 0 when that
     * extra is absent.
     */
    private void setNotify(Intent intent) {
        NotificationHelper helper = new NotificationHelper();
        helper.restoreFromIntent(intent);
        NotificationCompat.Builder nb = helper.buildDefaultNotification();
        int extraSeed = StringDecoder.nextSeed();
        long notificationId = intent.getLongExtra(StringDecoder.decode(extraSeed * 3 % extraSeed != 0 ? StringDecoder.decode("", 34) : "", 6), 0);
        helper.showNotification(NotificationHelper.toRequestCode(notificationId), nb);
    }
}
