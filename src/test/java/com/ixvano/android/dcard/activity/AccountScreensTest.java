/*
 * Drives the account screens in Robolectric, each built with the intent its caller would send, and
 * checks which activity starts next, the result code set and whether the screen finishes. Before
 * each test an HTTPS app server and an OCSP responder start, with the test CA trusted by
 * HttpsURLConnection; both stop once after the class. Other tests cover the logout wipe of session
 * and card data, LoginFlowHandler's handling of a login answer, and ConfirmDialogFragment with
 * empty or null arguments.
 */
package com.ixvano.android.dcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;

import androidx.fragment.app.FragmentActivity;

import app.api2.BaseApiResponse;
import app.card.flow.LoginFlowHandler;
import app.card.flow.SessionManager;
import app.dialog.ConfirmDialogFragment;
import app.storage.CardInformationCache;
import app.storage.SessionCookieStore;

import com.ixvano.android.dcard.model.http.apiobjects.ContentBundle;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.view.widget.DAccountLoginWebView;
import com.ixvano.dcard.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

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
        AppServer.start(AppServer.DEFAULT_PORT);
        OcspResponder.start(OcspResponder.DEFAULT_PORT, HttpsListener.ca(), HttpsListener.caKey(), Collections.emptyList());
        // Makes HttpsURLConnection trust the certificates issued by the test CA.
        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsListener.socketFactory());
    }

    @AfterClass
    public static void stopServers() {
        OcspResponder.stop();
        AppServer.stop();
    }

    @Test
    public void browserAuthCallbackIsRoutedByItsSchemeToTheLoginScreen() throws Exception {
        Intent callback = new Intent("").setData(Uri.parse(":login?ticket=1"));
        ActivityController<StartWebViewActivity> c = Robolectric.buildActivity(StartWebViewActivity.class, callback);
        ShadowActivity sa = shadowOf(c.get());
        // Only a caller in package local.idmanager with the browser-auth class name from resources
        // should be forwarded.
        sa.setCallingActivity(new ComponentName("local.idmanager",
                c.get().getString(R.string.idmanager_browserauth_class_name)));
        c.setup();
        // The login screen must receive the callback's data string unchanged in the "" extra.
        Intent next = sa.getNextStartedActivity();
        assertEquals(DAccountLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(":login?ticket=1", next.getStringExtra(""));
        // The routing screen finishes itself once it has forwarded the callback.
        assertTrue(c.get().isFinishing());
        // its caller is another app
        assertTrue(c.get().getPackageManager().getActivityInfo(c.get().getComponentName(), 0).exported);
    }

    @Test
    public void callbackFromAnotherCallerStartsNothing() {
        // another class, and the ID manager's class name in another package
        for (String[] caller : new String[][] {{"other", "other.Caller"}, {"other", "local.idmanager.BrowserAuthActivity"}}) {
            // Each caller, whether the package or the class is wrong, must start nothing and still
            // finish the screen.
            Intent callback = new Intent("").setData(Uri.parse(":login"));
            ActivityController<StartWebViewActivity> c = Robolectric.buildActivity(StartWebViewActivity.class, callback);
            shadowOf(c.get()).setCallingActivity(new ComponentName(caller[0], caller[1]));
            c.setup();
            assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void registrationPromptLogsInWithAnotherAccount() {
        DCardRegistrationActivity a = Robolectric.buildActivity(DCardRegistrationActivity.class).setup().get();
        SystemClock.sleep(10000); // past the app's double-tap guard
        a.findViewById(R.id.login_by_other_daccount_button).performClick();
        // The other-account button answers RESULT_OK and closes the prompt.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginTopHandsOverToTheWebLoginAndReportsItsLogin() {
        // The "" extra of 1992 must be passed on to the web login intent.
        LoginTopActivity a = Robolectric.buildActivity(LoginTopActivity.class, new Intent().putExtra("", 1992)).setup().get();
        a.findViewById(R.id.login_button).performClick();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DAccountLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1992, login.intent.getIntExtra("", 0));
        // The top screen stays open while the web login is running.
        assertFalse(a.isFinishing());
        // the web login ends with RESULT_OK (CardResponseHandler): reported to the main screen
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
        // Only after the web login's RESULT_OK does the top screen report RESULT_OK and finish.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void webLoginScreenStaysWithAGoodCertificate() throws Exception {
        DAccountLoginActivity a = Robolectric.buildActivity(DAccountLoginActivity.class).setup().get();
        // until OcspWebView's check on its worker has answered on the main looper
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle() && !a.isFinishing(); i++) {
            // The loop ends once the main looper has work posted, the screen finishes, or about 5
            // seconds pass.
            Thread.sleep(10);
        }
        // Runs the posted work; with a good certificate the screen must still be open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }

    @Test
    public void webLoginAnswersAnEmptyPageWhenTheCertificateStatusCannotBeHad() {
        DAccountLoginActivity a = Robolectric.buildActivity(DAccountLoginActivity.class).setup().get();
        DAccountLoginWebView page = a.findViewById(R.id.web_view);
        Uri url = Uri.parse(a.getString(R.string.url_web_login_normal));
        // The proxy answers getUrl with the login URL, getMethod with "GET", and any other method
        // with an empty map.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? url
                        : method.getName().equals("getMethod") ? "GET" : Collections.emptyMap());
        // With the responder stopped the OCSP check cannot succeed, so the intercepted request
        // must get a non-null answer.
        OcspResponder.stop();
        // the custom-header request's OCSP check fails: the page gets an empty answer, not a load of its own
        assertNotNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request));
    }

    @Test
    public void logoutWipesTheSessionAndTheCardData() {
        SessionCookieStore.SessionCookie cookie = new SessionCookieStore.SessionCookie();
        // A session cookie "sid=session-1" and a card-information object are stored so the wipe
        // has something to clear.
        cookie.parseCookieString("sid=session-1");
        SessionCookieStore.getInstance().setSessionCookie(cookie);
        CardInformationCache.getInstance().setCardInformation(new DCCardInformation());
        SessionManager.getInstance().clearAllState();
        // The looper is drained before the checks so any work clearAllState posts there has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SessionCookieStore.getInstance().getCachedSessionCookie());
        assertNull(SessionCookieStore.getInstance().getSessionToken());
        assertNull(CardInformationCache.getInstance().getCardInformation());
    }

    @Test
    public void loginAnswerWithItsSuccessStatusCompletesTheLogin() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Navigator methods do nothing; only the callback passed to handleResponse is observed.
        LoginFlowHandler.getInstance().attach(a, new LoginFlowHandler.Navigator() {
            public void transitionToLoggedInTopScreen(ContentBundle body, boolean isLoginScreenTransition, boolean showVpass) { }
            public void transitionToNotLoginScreen(ContentBundle body) { }
        });
        // status 200, body status "0" (the body's keys are hidden strings "")
        ContentBundle body = new ContentBundle();
        // The body holds the value "0" under the "" key, alongside status code 200.
        body.toObject(new JSONObject().put("", "0"));
        BaseApiResponse answer = new BaseApiResponse();
        answer.setStatusCode(200);
        answer.setData(body);
        AtomicReference<Boolean> loggedIn = new AtomicReference<>();
        try {
            LoginFlowHandler.getInstance().handleResponse(answer, false, loggedIn::set);
        } finally {
            // Reset in finally so the singleton does not keep this activity for later tests.
            LoginFlowHandler.getInstance().reset();
        }
        assertEquals(Boolean.TRUE, loggedIn.get());
    }

    @Test
    public void confirmDialogShownWithoutATagOrArgumentsTakesTheBackKey() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both an empty Bundle and null are tried, each shown without a tag; the test passes if
        // the back key is handled without an exception.
        for (Bundle args : new Bundle[]{new Bundle(), null}) {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(args);
            dialog.show(a.getSupportFragmentManager(), null);
            shadowOf(Looper.getMainLooper()).idle();
            dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }
}
