/*
 * Drives the account manager's login under Robolectric: the helper's authenticate call reaches a
 * bound IdManagerService binder, and the binder's answer comes back to the callback. setUp
 * installs the ID manager's package and maps the bind target to the service's binder. Each test
 * then calls login, which collects callbacks, idles the main looper and asserts that exactly one
 * arrived. The (code, success, message) triple is compared against the check answer the test sets
 * in IdManagerService.sCheckAnswer. tearDown destroys the manager's singleton so that a connection
 * made in one test is not reused by the next.
 */
package com.ixvano.android.dcard.model.statemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.dcard.R;

import idmanager.IdManagerService;
import util.DAccountLoginHelper;

/** The ID-manager login: DAccountLoginHelper.authenticate -> DCDAccountManager -> ID-manager stand-in -> callback. */
@RunWith(RobolectricTestRunner.class)
public class DCDAccountManagerTest {
    /** The services' package and class names are hidden strings: as built they are "" (V1 and V2 alike). */
    private static final ComponentName ID_MANAGER = new ComponentName("", "");

    private DCardApplication mApp;
    private String mPackage;

    @Before
    public void setUp() {
        mApp = (DCardApplication) RuntimeEnvironment.getApplication();
        // The package name is read from the app's resources, so the installed, disabled and
        // removed package is the one the manager looks up.
        mPackage = mApp.getString(R.string.dacountmanager_package_name);
        PackageInfo info = new PackageInfo();
        info.packageName = mPackage;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = mPackage;
        // Without an installed package the login ends with code 12, as the last step of the
        // failure test shows.
        shadowOf(mApp.getPackageManager()).installPackage(info);
        IdManagerService.sCheckAnswer = 1;
        Intent intent = new Intent().setComponent(ID_MANAGER);
        // Every bind to ID_MANAGER receives this one binder, so both connections share one service
        // instance and its static answers.
        shadowOf(mApp).setComponentNameAndServiceForBindService(ID_MANAGER,
                Robolectric.buildService(IdManagerService.class, intent).create().get().onBind(intent));
    }

    @After
    public void tearDown() {
        DCDAccountManager.getInstance().destroy();
    }

    /** Logs in and runs the main looper past the 5 s timeout: exactly one callback must come. */
    private Object[] login() {
        List<Object[]> results = new ArrayList<>();
        DAccountLoginHelper.authenticate((code, success, message) -> results.add(new Object[] {code, success, message}));
        // Idling six seconds covers both the service's posted answer and the timeout, so a second
        // callback fired by the timeout would also be counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue("callbacks: " + results.size(), results.size() == 1);
        return results.get(0);
    }

    @Test
    public void loginRunsThroughIdManagerToCallbackAndReusesTheConnection() {
        assertArrayEquals(new Object[] {0, true, "1"}, login());
        assertTrue(DCDAccountManager.getInstance().isDcamInitializeSuccess());
        // connected already: the check goes straight to the service; -12 (no account yet) also counts as initialised
        IdManagerService.sCheckAnswer = -12;
        assertArrayEquals(new Object[] {0, true, "-12"}, login());
    }

    @Test
    public void idManagerAskingForV2RegistersTheReceiverThere() {
        IdManagerService.sCheckAnswer = -10;
        // The expected message is "0", not the check answer -10, so the callback carries the
        // result of the step that follows the switch to V2.
        assertArrayEquals(new Object[] {0, true, "0"}, login());
        // the ID manager stopped: both connections drop, and the next login binds V1 and V2 again
        for (ServiceConnection connection : shadowOf(mApp).getBoundServiceConnections()) {
            connection.onServiceDisconnected(ID_MANAGER);
        }
        assertArrayEquals(new Object[] {0, true, "0"}, login());
    }

    @Test
    public void loginFailsWhenIdManagerRefusesIsUnbindableDisabledOrMissing() {
        IdManagerService.sCheckAnswer = -1; // refused by the call itself, as without the permission
        assertArrayEquals(new Object[] {1, false, "-1"}, login());
        // Destroying between steps drops the connection, so each error answer goes through a fresh
        // bind instead of the reused one.
        DCDAccountManager.getInstance().destroy();

        IdManagerService.sCheckAnswer = -5;
        assertArrayEquals(new Object[] {1, false, "-5"}, login());
        DCDAccountManager.getInstance().destroy();

        shadowOf(mApp).declareComponentUnbindable(ID_MANAGER);
        // No service answers once the component is unbindable, so the message is null while the
        // code stays 1, as for the refused calls.
        assertArrayEquals(new Object[] {1, false, null}, login());

        mApp.getPackageManager().setApplicationEnabledSetting(mPackage,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        // A user-disabled package yields code 13, and after removal the package yields 12, both
        // with a null message.
        assertArrayEquals(new Object[] {13, false, null}, login());

        shadowOf(mApp.getPackageManager()).removePackage(mPackage);
        assertArrayEquals(new Object[] {12, false, null}, login());
    }
}
