/*
 * Background work that fetches the current Firebase Messaging registration token, stores it in
 * CredentialCache and then performs the action named in the intent. onHandleWork reads an action
 * (default START) and an on/off flag (default false) from extras. It then waits up to TIMEOUT ms
 * on a latch that the token listener releases, and stops without further work if no token arrived.
 * START and PUSH_ENABLE ask NotificationManagerWrapper to notify with that action, and PUSH_ENABLE
 * first sets the push preference. SYNC and SETTING apply the flag through NotificationSettings and
 * broadcast locally on failure. mToken and mCountDownLatch are shared between onHandleWork and the
 * token listener and are reset on each call.
 */
package com.ixvano.android.dcard.model.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import broadcast.LocalBroadcaster;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.prefs.UserPrefs;
import seed.StringTable;
import app.storage.CredentialCache;
import text.StringDecoder;

public class DCRegistrationJobIntentService extends JobIntentService {

    private static final String CLASS_NAME = "PUSH-DCRegistrationIntentService";
    // Job id of the intent service
    private static final int REGISTRATION_JOB_ID = 1000;
    public static final String SCOPE = "";

    public static final String START_FROM_KEY = "start_from_key";
    public static final String SETTING_VALUE_KEY = "setting_value_key";
    public static final String REGISTRATION_ID_ERROR_RESPONSE = "registration_id_error_response";
    /**
     * Milliseconds that onHandleWork blocks waiting for the token before giving up.
     */
    private static final int TIMEOUT = 500;

    private CountDownLatch mCountDownLatch;
    private String mToken = null;

    /**
     * Enqueue work of registration intent service.
     * @param context context
     * @param work of intent service
     */
    public static void enqueueWork(Context context, Intent work) {
        // Every call uses the same job id, which JobIntentService requires for all work of one
        // service class.
        JobIntentService.enqueueWork(context, DCRegistrationJobIntentService.class, REGISTRATION_JOB_ID, work);
    }

    /**
     * Apply the notification setting and broadcast when it does not succeed.
     * @param isOn Notification state
     */
    private void settingNotificationProcess(boolean isOn) {
        NotificationSettings notificationSettings =
            NotificationSettings.getInstance(getApplicationContext());

        // Any result other than SUCCESS triggers the local broadcast, whose action string is built
        // by StringDecoder.
        if (notificationSettings.apply(isOn,
            NotificationSettings.NotificationAction.SETTING) != NotificationSettings.NotificationResult.SUCCESS) {
            int seed;
            LocalBroadcaster.getInstance(getApplicationContext())
                .sendBroadcast(new Intent(StringDecoder.decode((seed = StringDecoder.nextKey()) * 4 % seed == 0 ? ""
                    : StringDecoder.decode("", 107), 138)));
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent == null) {
            return;
        }

        NotificationSettings.NotificationAction action = NotificationSettings.NotificationAction.START;
        int seed = StringDecoder.nextKey();
        // A missing extra, or one that is not a NotificationAction, leaves the START default in
        // place.
        Serializable action1 = intent.getSerializableExtra(StringDecoder.decode(seed * 2 % seed != 0
            ? StringDecoder.decode("", 50) : "", 145));
        if (action1 instanceof NotificationSettings.NotificationAction) {
            action = (NotificationSettings.NotificationAction) action1;
        }
        seed = StringDecoder.nextKey();
        boolean isOn = intent.getBooleanExtra(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(84, "")
            : "", -67), false);
        try {
            // Both fields are reset on each call because the service instance can process several
            // queued intents one after another, and a token from an earlier run must not be
            // reused.
            mToken = null;
            mCountDownLatch = new CountDownLatch(1);
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                    // A failed task never counts the latch down, so await runs for its full
                    // TIMEOUT, mToken stays null, and the work ends at the null check.
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // Get new FCM registration token
                    mToken = task.getResult();
                    mCountDownLatch.countDown();
                });

            // Wait briefly for the token; an interruption leaves it unset
            try {
                // The boolean result of await is not needed, because a timeout leaves mToken null
                // and the following check handles that the same way as an interruption.
                mCountDownLatch.await(TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                mToken = null;
            }

            // Check token
            if (mToken == null) {
                return;
            }

            // Put new token into credential cache
            CredentialCache c = CredentialCache.getInstance();
            c.setSessionToken(mToken);

            // Do work depend on NotificationSettings.NotificationAction
            switch (action) {
                case START:
                    NotificationManagerWrapper.getInstance(this)
                        .notifyWithPreference(
                            NotificationSettings.NotificationAction.START);
                    break;
                case PUSH_ENABLE:
                    // Set preference PushEnabled to true
                    UserPrefs.getInstance().setPushEnabled(true);
                    NotificationManagerWrapper.getInstance(this)
                        .notifyWithPreference(
                            NotificationSettings.NotificationAction.PUSH_ENABLE);
                    break;
                case SYNC:
                case SETTING:
                    settingNotificationProcess(isOn);
                    break;
                // Any other action only stores the token.
                default:
                    break;
            }
        } catch (RuntimeException e) {
            // Runtime failures are ignored
        }
    }
}
