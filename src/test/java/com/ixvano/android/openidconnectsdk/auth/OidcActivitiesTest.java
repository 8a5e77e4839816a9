/*
 * Exercises each OpenID Connect SDK screen end to end under Robolectric. setUp installs the ID
 * app's package and binds both the ID_APP component and the token service class to
 * IdManagerService binders, whose static fields choose the answers. launch creates a screen and
 * resumes it only if it did not finish in onCreate. result then pumps the main looper until the
 * screen finishes and returns its RESULT_OK intent. Because the screens' extras share one key,
 * each assertion reads back the value that screen put last. logged searches ShadowLog for the
 * status codes the screens print.
 */
package com.ixvano.android.openidconnectsdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.ixvano.dcard.R;

import app.auth.ipc.RemoteLookup;
import app.auth.ipc.StatusCallback;

import idmanager.IdManagerService;

/**
 * The SDK screens, each against the ID-manager stand-in (or a redirect) and one error. As built every hidden
 * intent-extra key is "": the screens' extras share one key, the value put last wins.
 */
@RunWith(RobolectricTestRunner.class)
public class OidcActivitiesTest {
    private static final String KEY = "";
    /** V1/V2 services and the ID app's screens are named by hidden strings: ("", ""). */
    private static final ComponentName ID_APP = new ComponentName("", "");
    private static final String URL = "https://localhost:18080/auth";

    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // These answers live in static fields that earlier tests change, so they are reset before
        // every test.
        IdManagerService.sCheckAnswer = 1;
        IdManagerService.sTokenAnswer = 0;
        IdManagerService.sAccountId = "account-0001";
        String pkg = mApp.getString(R.string.dacountmanager_package_name);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = true;
        shadowOf(mApp.getPackageManager()).installPackage(info);
        // The ID app component and the token service each get their own IdManagerService binder,
        // so both the token screens and the V1/V2 screens find a service.
        for (ComponentName cn : Arrays.asList(ID_APP,
                new ComponentName(pkg, mApp.getString(R.string.idmanager_token_service_class_name)))) {
            Intent intent = new Intent().setComponent(cn);
            shadowOf(mApp).setComponentNameAndServiceForBindService(cn,
                    Robolectric.buildService(IdManagerService.class, intent).create().get().onBind(intent));
        }
    }

    /** Starts a screen as Android does: a screen that finishes in onCreate is not resumed. */
    private static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().resume();
        }
        return controller;
    }

    /** Runs the main looper (service answers; some screens call from a worker) until the screen finished. */
    private static Intent result(Activity activity) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about three seconds, give a worker thread time to post its
        // answer between idles.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Ten extra rounds run any tasks posted after the screen finished, before its result is
        // read.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.getClass().getSimpleName() + " finished", activity.isFinishing());
        // Every screen here is expected to finish with RESULT_OK, even on error; the error travels
        // in the extras.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** The client id and the screen's own input share the key: the value stands for both. */
    private static Intent request(String value) {
        return new Intent().putExtra(KEY, value);
    }

    private static boolean logged(String text) {
        // Each message is trimmed and compared whole, so "3" does not match "-10997" or "13".
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg != null && item.msg.trim().equals(text));
    }

    @Test
    public void tokenScreensReturnTheIdManagersTokenAndAnEmptyOneOnError() throws Exception {
        for (Class<? extends BaseAuthActivity> type : Arrays.asList(OIDCGetAuthTokenActivity.class,
                OIDCGetOneTimeTokenActivity.class)) {
            IdManagerService.sTokenAnswer = 0;
            // result and token share the key; the token is put last
            String token = result(launch(type, request("client-1")).get()).getStringExtra(KEY);
            // Every success token is 36 characters long, the length of the UUID string the service
            // builds from client id, account and request id.
            assertEquals(type.getSimpleName(), 36, token.length());
            IdManagerService.sTokenAnswer = -3;
            // With answer -3 the service hands over an empty token, and the screen returns that
            // empty string rather than null.
            assertEquals(type.getSimpleName(), "", result(launch(type, request("client-1")).get()).getStringExtra(KEY));
        }
    }

    @Test
    public void checkScreensReturnTheIdManagersVerdict() throws Exception {
        // (result, errorCode) share the key; errorCode is put last: 0 = same id, 1 = other id or error
        assertEquals(0, result(launch(OIDCCheckOpenIDActivity.class, request("openid-0001")).get()).getIntExtra(KEY, -1));
        assertEquals(1, result(launch(OIDCCheckOpenIDActivity.class, request("openid-9999")).get()).getIntExtra(KEY, -1));
        assertEquals(0, result(launch(OIDCCheckDAccountIDActivity.class, request("account-0001")).get()).getIntExtra(KEY, -1));
        // recreated (a rotation) before the ID manager answered, the screen still checks its account id
        ActivityController<OIDCCheckDAccountIDActivity> check = launch(OIDCCheckDAccountIDActivity.class, request("account-0001"));
        // recreate runs before the looper is idled, so the answer meant for the first instance is
        // still pending. The new instance must still finish with 0.
        assertEquals(0, result(check.recreate().get()).getIntExtra(KEY, -1));
        IdManagerService.sTokenAnswer = -3;
        // A nonzero token answer wins over the id match: checkAccount reports -3, and errorCode 1
        // follows even for the known account.
        assertEquals(1, result(launch(OIDCCheckDAccountIDActivity.class, request("account-0001")).get()).getIntExtra(KEY, -1));
    }

    @Test
    public void tokenServiceScreensReturnTheirErrorsUnderTheKeysOfTheirSuccess() throws Exception {
        // no client id: refused without asking the ID manager, as (result, token)
        Intent token = result(launch(OIDCGetAuthTokenActivity.class, request("client-1")).get());
        // An intent with no extras carries no client id. Comparing key sets checks that the error
        // result uses the same extras as the success result.
        Intent noClient = result(launch(OIDCGetAuthTokenActivity.class, new Intent()).get());
        assertEquals(token.getExtras().keySet(), noClient.getExtras().keySet());
        assertEquals("", noClient.getStringExtra(KEY));
        // no target: the screen finishes with its error as (result, errorCode); the service must not be asked afterwards
        Intent verdict = result(launch(OIDCCheckOpenIDActivity.class, request("openid-0001")).get());
        Intent noTarget = result(launch(OIDCCheckOpenIDActivity.class, new Intent()).get());
        assertEquals(verdict.getExtras().keySet(), noTarget.getExtras().keySet());
        // -999 is what both check screens return when their target id is missing.
        assertEquals(-999, noTarget.getIntExtra(KEY, 0));
        assertEquals(-999, result(launch(OIDCCheckDAccountIDActivity.class, new Intent()).get()).getIntExtra(KEY, 0));
    }

    @Test
    public void idStatusScreenReturnsTheAccountStateAndAnErrorWithoutTheIdManager() throws Exception {
        ShadowLog.clear();
        // account id, service URL and secret share the key; the five results too (the last is a flag: account known)
        Intent known = result(launch(GetIdStatusActivity.class, new Intent().putExtra(KEY, "account-0001")).get());
        // With the ID app installed, the status call must not be logged as -10999, and the
        // service's state code 3 must reach the log.
        assertFalse("accepted call reported as -10999", logged("-10999"));
        assertTrue(logged("3"));
        // The service sets the known-account flag true because the account id given matches
        // sAccountId.
        assertTrue(known.getBooleanExtra(KEY, false));

        // Without the ID app's package the screen still finishes with RESULT_OK, but the flag is
        // false and -10997 is logged.
        shadowOf(mApp.getPackageManager()).removePackage(mApp.getString(R.string.dacountmanager_package_name));
        assertFalse(result(launch(GetIdStatusActivity.class, new Intent().putExtra(KEY, "account-0001")).get())
                .getBooleanExtra(KEY, true));
        assertTrue(logged("-10997"));
    }

    @Test
    public void securityCodeScreenStartsTheIdAppAndReturnsItsAnswerOrFailsWithoutIt() throws Exception {
        // security code and code type share the key, so only "0" or "1" passes the type check
        StartAuthSecurityCodeActivity activity = launch(StartAuthSecurityCodeActivity.class, new Intent().putExtra(KEY, "1")).get();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ID_APP, started.intent.getComponent());
        assertEquals(1, started.intent.getIntExtra(KEY, -1));
        // The ID app answers with RESULT_CANCELED, yet the screen still finishes with RESULT_OK
        // and forwards the "done" extra.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent().putExtra(KEY, "done"));
        assertEquals("done", result(activity).getStringExtra(KEY));

        shadowOf(mApp.getPackageManager()).removePackage(mApp.getString(R.string.dacountmanager_package_name));
        activity = launch(StartAuthSecurityCodeActivity.class, new Intent().putExtra(KEY, "1")).get();
        result(activity);
        // With the package removed, the screen finishes without starting the ID app.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void idAppAuthorizationRefusesItsRequestAsBuilt() throws Exception {
        // the requester (int) and the URLs (strings) share one key, so one of them is always missing: -1
        assertEquals(-1, result(launch(IdAppAuthorizationActivity.class, new Intent().putExtra(KEY, URL)).get()).getIntExtra(KEY, 0));
    }

    @Test
    public void identificationStartsTheIdAppsAuthScreenAndStopsOnABlockedNetwork() throws Exception {
        OIDCIdentificationActivity activity = launch(OIDCIdentificationActivity.class, new Intent().putExtra(KEY, URL)).get();
        ShadowActivity.IntentForResult started = null;
        // The screen starts the ID app's auth screen only after the service answers, so this loop
        // polls for it and stops early if the screen finishes instead.
        for (int i = 0; i < 300 && started == null && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull("ID app's auth screen started (finished instead)", started);
        assertEquals(3, started.requestCode);
        assertEquals(ID_APP, started.intent.getComponent());

        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is CONNECTED but BLOCKED must still stop the flow: the second launch
        // finishes without starting any screen.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.BLOCKED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity = launch(OIDCIdentificationActivity.class, new Intent().putExtra(KEY, URL)).get();
        result(activity);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void identificationEndsWhenTheIdAppReportsAFailure() throws Exception {
        // ID_APP's binder is replaced by an anonymous stub whose fetchRecord reports failure. The
        // other calls return -1, so none of them can produce an answer.
        shadowOf(mApp).setComponentNameAndServiceForBindService(ID_APP, new RemoteLookup.RemoteLookupStub() {
            @Override
            public int fetchRecord(int reqId, String clientId, StatusCallback callback) throws RemoteException {
                // This failure is delivered synchronously, inside the fetchRecord call, whereas
                // IdManagerService posts its answers to the main looper.
                callback.onFailure(reqId, -1, clientId, null, null);
                return 0;
            }

            @Override
            public int fetchRange(int reqId, String accountId, String clientId, int type, String userName, StatusCallback callback) {
                return -1;
            }

            @Override
            public int submitBatch(int reqId, String accountId, String clientId, String token, StatusCallback callback) {
                return -1;
            }

            @Override
            public void submitData(String token, String clientId) {
            }
        });
        OIDCIdentificationActivity activity = launch(OIDCIdentificationActivity.class, new Intent().putExtra(KEY, URL)).get();
        result(activity);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void authorizationRefusesItsRequestAsBuiltAndNeedsANetwork() throws Exception {
        // the URL-encoded parameter shares the key with the URLs and its charset name is hidden (""): -1
        assertEquals(-1, result(launch(AuthorizationActivity.class, new Intent().putExtra(KEY, URL)).get()).getIntExtra(KEY, 0));
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the screen reports -17000 instead of -1, so the network check
        // comes before the request building that fails above.
        assertEquals(-17000, result(launch(AuthorizationActivity.class, new Intent().putExtra(KEY, URL)).get()).getIntExtra(KEY, 0));
    }

    @Test
    public void redirectScreensForwardTheProvidersAnswer() throws Exception {
        Uri answer = Uri.parse("app://cb?code=c1&state=s1");
        // The VIEW intent carrying the provider's redirect is forwarded to AuthorizationActivity
        // with the same data and stored in AuthSessionManager.providerUri, and the redirect screen
        // then finishes.
        RedirectActivity redirect = launch(RedirectActivity.class, new Intent(Intent.ACTION_VIEW, answer)).get();
        Intent next = shadowOf(redirect).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(answer, next.getData());
        assertEquals(answer, AuthSessionManager.providerUri);
        assertTrue(redirect.isFinishing());

        AuthWebViewActivity web = launch(AuthWebViewActivity.class, new Intent().putExtra(KEY, URL)).get();
        // handleRedirect returns false for a URL without the provider's answer and true for the
        // redirect carrying code and state, which starts AuthorizationActivity.
        assertFalse(web.handleRedirect(Uri.parse(URL + "/next")));
        assertTrue(web.handleRedirect(answer));
        assertEquals(AuthorizationActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // Without a URL extra the web screen finishes at once.
        assertTrue(launch(AuthWebViewActivity.class, new Intent()).get().isFinishing());

        // The default of 1 makes a missing EXTRA_RESULT fail the check for 0. A redirect carrying
        // an error parameter yields -1002.
        assertEquals(0, result(launch(AuthenticationActivity.class, new Intent(Intent.ACTION_VIEW, answer)).get())
                .getIntExtra(AuthenticationActivity.EXTRA_RESULT, 1));
        assertEquals(-1002, result(launch(AuthenticationActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("app://cb?error=access_denied"))).get())
                .getIntExtra(AuthenticationActivity.EXTRA_RESULT, 1));
    }
}
