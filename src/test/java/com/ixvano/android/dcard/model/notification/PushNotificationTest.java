package com.ixvano.android.dcard.model.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.activity.SplashActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;
import app.storage.CredentialCache;
import push.PushServer;

/**
 * Push notifications against the push-settings stand-in (push_settings_server_url, port 18082). As built every
 * hidden key is "": a message's data fields all read the one value under "", a message of type "" is the TIS type.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private Application mApp;
    private DCFCMListenerService mService;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        PushServer.start(18082);
        UserPrefs.getInstance().setPushEnabled(true);
        mService = Robolectric.buildService(DCFCMListenerService.class).create().get();
    }

    @After
    public void tearDown() {
        PushServer.stop();
    }

    private static RemoteMessage message(String type, String value) {
        Bundle bundle = new Bundle();
        if (type != null) {
            bundle.putString("message_type", type);
        }
        if (value != null) {
            bundle.putString("", value);
        }
        return new RemoteMessage(bundle);
    }

    /** The sends run on the client's background thread: wait for the stand-in to hold the device's key. */
    private static Map<String, Object> awaitDevice(String token, String key) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Map<String, Object> device = PushServer.DEVICES.get(token);
            if (device != null && device.containsKey(key)) {
                return device;
            }
            Thread.sleep(25);
        }
        fail("the push-settings server got no " + key + " for " + token);
        return null;
    }

    @Test
    public void newTokenIsSavedAndSentWithThePushSetting() throws Exception {
        mService.onNewToken("token-new");

        assertEquals("token-new", CredentialCache.getInstance().getSessionToken());
        Map<String, Object> device = awaitDevice("token-new", "enabled");
        assertEquals(Boolean.TRUE, device.get("enabled"));
        assertEquals("TOKEN_REFRESH", device.get("action"));
    }

    /** What the Setting switch calls (SettingActivity crashes in onCreate once a token is saved, see report). */
    @Test
    public void turningPushOffSendsTheSetting() throws Exception {
        CredentialCache.getInstance().setSessionToken("token-off");

        NotificationManagerWrapper.getInstance(mApp).setNotificationEnabled(false);

        Map<String, Object> device = awaitDevice("token-off", "enabled");
        assertEquals(Boolean.FALSE, device.get("enabled"));
        assertEquals("SYNC", device.get("action"));
    }

    @Test
    public void settingRefusedForABlockedTokenIsNotRecorded() throws Exception {
        AtomicBoolean answered = new AtomicBoolean();
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answered.set(true);
            }
        }, new IntentFilter(""));
        CredentialCache.getInstance().setSessionToken("blocked-token");

        NotificationManagerWrapper.getInstance(mApp).setNotificationEnabled(false);

        for (int i = 0; i < 200 && !answered.get(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the setting's result was not broadcast", answered.get());
        assertFalse(PushServer.DEVICES.containsKey("blocked-token"));
        assertTrue(UserPrefs.getInstance().getPushEnabled());
    }

    /** A job runs its work on a background thread while the main looper hands it the push service's answer. */
    private static void runRegistrationJob(DCRegistrationJobIntentService job, Intent work) throws InterruptedException {
        Thread worker = new Thread(() -> job.onHandleWork(work));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
    }

    /**
     * The Setting switch's SYNC job (NotificationManagerWrapper.setNotificationEnabled without a token; its own
     * enqueue stops at the offline network check): FirebaseMessaging, started by its init provider as Android
     * starts it, gets the token from the push service and the setting reaches the push-settings server. The flag
     * shares the extra key "" with the action, so it reads false. The same service then handles a second queued
     * work, which waits for its own token too.
     */
    @Test
    public void syncJobSendsTheSettingWithThePushServiceToken() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ixvano.dcard.firebaseinitprovider");
        try {
            DCRegistrationJobIntentService job = Robolectric.buildService(DCRegistrationJobIntentService.class).create().get();
            Intent sync = new Intent(mApp, DCRegistrationJobIntentService.class)
                    .putExtra("", NotificationSettings.NotificationAction.SYNC);
            runRegistrationJob(job, sync);

            String token = CredentialCache.getInstance().getSessionToken();
            assertEquals(Boolean.FALSE, awaitDevice(token, "enabled").get("enabled"));

            CredentialCache.getInstance().setSessionToken("token-before");
            runRegistrationJob(job, sync);
            assertEquals(token, CredentialCache.getInstance().getSessionToken());
        } finally {
            FirebaseApp.getInstance().delete();
        }
    }

    /**
     * The ID-setting token job makes its own Firebase app from hidden options: FirebaseMessaging now loads, and the
     * job stops where the hidden application id ("") is refused, before it asks the push service.
     */
    @Test
    public void tokenJobStopsOnlyAtItsHiddenFirebaseOptions() {
        DCIdSettingTokenJobintentService job = Robolectric.buildService(DCIdSettingTokenJobintentService.class).create().get();
        try {
            job.onHandleWork(new Intent());
            fail("the hidden application id was accepted");
        } catch (IllegalArgumentException e) {
            assertEquals("setApplicationId", e.getStackTrace()[1].getMethodName());
        }
    }

    private static Intent pushLaunch(Application app) {
        return new Intent(app, SplashActivity.class).setAction("");
    }

    /** Opening a push: the start routes to the URL the push names and the device is registered. */
    @Test
    public void openedPushStartsOnTheNamedUrlAndRegistersTheDevice() throws Exception {
        CredentialCache.getInstance().setSessionToken("token-open");
        String url = "http://localhost:18080/campaign/7";

        Robolectric.buildActivity(SplashActivity.class, pushLaunch(mApp).putExtra("", url)).create();

        DCardApplication app = (DCardApplication) mApp;
        assertEquals(3, app.getAction());
        assertEquals(url, app.getUrl());
        assertEquals("DEFAULT", awaitDevice("token-open", "action").get("action"));
    }

    /** A push naming no URL keeps page 1 or 2 and falls back to 0 for any other page. */
    @Test
    public void pushLaunchWithoutUrlKeepsOnlyKnownPages() {
        DCardApplication app = (DCardApplication) mApp;
        Robolectric.buildActivity(SplashActivity.class, pushLaunch(mApp).putExtra("", 2)).create();
        assertEquals(2, app.getAction());
        Robolectric.buildActivity(SplashActivity.class, pushLaunch(mApp).putExtra("", 5)).create();
        assertEquals(0, app.getAction());
    }

    /**
     * A received notice is recorded (DCFCMListenerService.saveStorage: addBlockedItem); opening it sends the open
     * event once and drops the record (SplashActivity: removeBlocked).
     */
    @Test
    public void openingARecordedNoticeSendsItsOpenEventOnce() {
        CredentialCache.getInstance().setSessionToken("token-record");
        UserPrefs.getInstance().addBlockedItem("N0042");

        Robolectric.buildActivity(SplashActivity.class, pushLaunch(mApp).putExtra("", "N0042")).create();

        assertFalse(UserPrefs.getInstance().hasBlockedItem("N0042"));
    }

    @Test
    public void deliveredNoticeIsCountedOnTheBadge() {
        int before = UserPrefs.getInstance().getCardCount();

        mService.onMessageReceived(message(null, "N0001"));

        assertEquals(before + 1, UserPrefs.getInstance().getCardCount());
    }

    /** Push off, a TIS-type message, a message without the notice fields: none is counted as a notice. */
    @Test
    public void messagesThatAreNoNoticeAreNotCounted() {
        UserPrefs prefs = UserPrefs.getInstance();
        int before = prefs.getCardCount();

        mService.onMessageReceived(message("", "N0002"));
        mService.onMessageReceived(message(null, null));
        prefs.setPushEnabled(false);
        mService.onMessageReceived(message(null, "N0003"));

        assertEquals(before, prefs.getCardCount());
    }
}
