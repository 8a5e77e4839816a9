package com.ixvano.android.dcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import app.card.flow.SessionManager;
import app.storage.CardInformationCache;
import app.storage.SessionCookieStore;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.dcard.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;

import appserver.AppServer;
import appserver.HttpsListener;
import ocsp.OcspResponder;

/** The account screens, each opened with the intent its caller builds. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /** The web login page over https (test CA trusted, OCSP responder answering); see InformationScreensTest. */
    @Before
    public void startServers() throws Exception {
        // Started before every test but stopped only once, after the class.
        AppServer.start(AppServer.DEFAULT_PORT);
        OcspResponder.start(OcspResponder.DEFAULT_PORT, HttpsListener.ca(), HttpsListener.caKey(), Collections.emptyList());
        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsListener.socketFactory());
    }

    @AfterClass
    public static void stopServers() {
        OcspResponder.stop();
        AppServer.stop();
    }

    @Test
    public void browserAuthCallbackIsRoutedByItsSchemeToTheLoginScreen() throws Exception {
        // The callback URI has no scheme before the colon and is handed on unchanged as the string
        // extra.
        Intent callback = new Intent("").setData(Uri.parse(":login?ticket=1"));
        ActivityController<StartWebViewActivity> c = Robolectric.buildActivity(StartWebViewActivity.class, callback);
        ShadowActivity sa = shadowOf(c.get());
        // Set before setup so that onCreate sees this caller; only this component's class name
        // leads to the login screen.
        sa.setCallingActivity(new ComponentName("local.idmanager",
                c.get().getString(R.string.idmanager_browserauth_class_name)));
        c.setup();
        Intent next = sa.getNextStartedActivity();
        assertEquals(DAccountLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(":login?ticket=1", next.getStringExtra(""));
        // The screen finishes whether or not it starts the login.
        assertTrue(c.get().isFinishing());
        // its caller is another app
        assertTrue(c.get().getPackageManager().getActivityInfo(c.get().getComponentName(), 0).exported);
    }

    @Test
    public void callbackFromAnotherCallerStartsNothing() {
        Intent callback = new Intent("").setData(Uri.parse(":login"));
        ActivityController<StartWebViewActivity> c = Robolectric.buildActivity(StartWebViewActivity.class, callback);
        shadowOf(c.get()).setCallingActivity(new ComponentName("other", "other.Caller"));
        c.setup();
        // A caller other than the browser-auth component starts no screen, but the callback screen
        // still finishes.
        assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void registrationPromptLogsInWithAnotherAccount() {
        DCardRegistrationActivity a = Robolectric.buildActivity(DCardRegistrationActivity.class).setup().get();
        // Under Robolectric this advances the virtual clock rather than waiting in real time.
        SystemClock.sleep(10000); // past the app's double-tap guard
        a.findViewById(R.id.login_by_other_daccount_button).performClick();
        // RESULT_OK tells the caller to log in with another account.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginTopHandsOverToTheWebLoginAndReportsItsLogin() {
        // Request code 1992 must be passed on unchanged to the login request.
        LoginTopActivity a = Robolectric.buildActivity(LoginTopActivity.class, new Intent().putExtra("", 1992)).setup().get();
        a.findViewById(R.id.login_button).performClick();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DAccountLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1992, login.intent.getIntExtra("", 0));
        // The screen stays open while the web login runs.
        assertFalse(a.isFinishing());
        // the web login ends with RESULT_OK (CardResponseHandler): reported to the main screen
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void webLoginScreenStaysWithAGoodCertificate() throws Exception {
        DAccountLoginActivity a = Robolectric.buildActivity(DAccountLoginActivity.class).setup().get();
        // until OcspWebView's check on its worker has answered on the main looper
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle() && !a.isFinishing(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }

    @Test
    public void logoutWipesTheSessionAndTheCardData() {
        SessionCookieStore.SessionCookie cookie = new SessionCookieStore.SessionCookie();
        cookie.parseCookieString("sid=session-1");
        SessionCookieStore.getInstance().setSessionCookie(cookie);
        CardInformationCache.getInstance().setCardInformation(new DCCardInformation());
        // Idling afterwards runs whatever clearAllState posted to the main looper before the
        // caches are checked.
        SessionManager.getInstance().clearAllState();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SessionCookieStore.getInstance().getCachedSessionCookie());
        assertNull(SessionCookieStore.getInstance().getSessionToken());
        assertNull(CardInformationCache.getInstance().getCardInformation());
    }
}
