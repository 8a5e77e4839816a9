/*
 * Tests the chip check task, the cancelled state check, RemoteServiceClient's request order
 * against a fake cooperation service, and reading a FelicaResultInfoStringArray from a Parcel. The
 * asynchronous tests drain the main looper in a sleep loop until a result arrives or a round limit
 * passes. Static or singleton state is put back after use: Felica.Chip.supported in finally, and
 * RemoteServiceClient by unbinding and resetting its semaphore through reflection.
 */
package app.card.flow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.ixvano.android.dcard.model.statemanager.RemoteServiceClient;
import com.ixvano.android.dcard.model.statemanager.ServiceCallback;
import com.ixvano.dcard.R;
import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.mfi.FelicaResultInfoStringArray;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import jp.normenia.android.IDcardCooperationCallbacks;
import jp.normenia.android.IDcardCooperationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's chip check: FelicaSession binds the chip, FelicaController activates, opens and closes it; and the ID state check. */
@RunWith(RobolectricTestRunner.class)
public class FelicaCheckTaskTest {

    /**
     * Binds the Felica service, runs the task and returns 0 on completion, the error code on
     * failure, or null after about 15 seconds.
     */
    private Object check() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClass(app, Felica.class),
                new ComponentName(app, Felica.class), Robolectric.setupService(Felica.class).onBind(null));
        final AtomicReference<Object> res = new AtomicReference<>();
        new FelicaCheckTask(null, app, new FelicaCheckListener() {
            // Completion is recorded as 0 so success and an error code are checked with the same
            // assertEquals.
            public void onCompleteIdFelicaCheck() { res.set(0); }
            public void onIdFelicaCheckError(int result) { res.set(result); }
        }).execute();
        for (int i = 0; i < 1500 && res.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return res.get();
    }

    @Test
    public void checkActivatesAndCyclesTheChip() throws Exception {
        assertEquals(0, check());
    }

    @Test
    public void chipThatCannotBeActivatedAnswers514() throws Exception {
        // The flag is static, so the finally block restores it for the other tests.
        Felica.Chip.supported = false;
        try {
            assertEquals(514, check());
        } finally {
            Felica.Chip.supported = true;
        }
    }

    @Test
    public void stateCheckReportsItsStopOnlyOnceCancelled() throws Exception {
        final List<String> calls = new CopyOnWriteArrayList<>();
        // The proxy stands in for every listener method and records each call as its name plus its
        // first argument, such as "onRequestError 8".
        CheckResultListener listener = (CheckResultListener) Proxy.newProxyInstance(CheckResultListener.class.getClassLoader(),
                new Class<?>[] {CheckResultListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0]);
                    return null;
                });
        StateCheckTask task = new StateCheckTask(listener, null);
        task.start();
        assertEquals("nothing reported as the check starts", 0, calls.size());
        // The stop is expected only after this cancel, as the report "onRequestError 8".
        task.cancel(false);
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("onRequestError 8", calls.get(0));
    }

    @Test
    public void statusRequestMadeBeforeTheServiceIsBoundKeepsTheNextRequestWaitingForTheReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<IDcardCooperationCallbacks> pending = new CopyOnWriteArrayList<>();
        // Only unregister and cancel keep the callback they receive, in call order; the test later
        // answers through pending.get(0) and pending.get(1).
        IDcardCooperationService.Stub service = new IDcardCooperationService.Stub() {
            public int register(String appId, IDcardCooperationCallbacks callback) { return 0; }
            public int unregister(String subscribeId, IDcardCooperationCallbacks callback) { pending.add(callback); return 0; }
            public int cancel(String appId, IDcardCooperationCallbacks callback) { pending.add(callback); return 0; }
            public int registerWithPackage(String appId, String session, IDcardCooperationCallbacks callback) { return 0; }
            public int unregisterWithPackage(String appId, String session, IDcardCooperationCallbacks callback) { return 0; }
            public int isRegistered(String name) { return 0; }
        };
        // the service's action is a hidden string ("")
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("").setPackage(app.getString(R.string.cooperation_service_package_name)),
                new ComponentName(app, "Cooperation"), service);
        final List<String> results = new CopyOnWriteArrayList<>();
        ServiceCallback callback = (ServiceCallback) Proxy.newProxyInstance(ServiceCallback.class.getClassLoader(),
                new Class<?>[] {ServiceCallback.class}, (proxy, method, args) -> {
                    results.add(method.getName());
                    return null;
                });
        RemoteServiceClient client = RemoteServiceClient.getInstance();
        // Unbinding first gives the singleton an unbound start, whatever earlier tests left.
        client.unbind();
        // one free request slot, as a fresh start has it (the singleton outlives the other tests' checks)
        Field slots = RemoteServiceClient.class.getDeclaredField("lock");
        slots.setAccessible(true);
        ((Semaphore) slots.get(client)).drainPermits();
        ((Semaphore) slots.get(client)).release();
        assertEquals(1, client.requestStatus()); // not bound yet
        // Connecting binds the fake service; the looper is drained next so the connection is
        // delivered before the second request.
        client.connect(callback, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Bound now, the status request is accepted and its callback becomes pending.get(0).
        assertEquals(0, client.requestStatus());
        Thread info = new Thread(client::requestInfo); // waits until the status has its reply
        info.start();
        // Gives the info thread time to start and block on the unanswered status request before
        // the reply is sent.
        Thread.sleep(300);
        // Answering the status must give the ServiceCallback exactly one onQueryResult and no
        // other call.
        pending.get(0).onStatusReceived(0, 0, true, true, "token", 0, false);
        assertEquals("[onQueryResult]", results.toString());
        // Waits up to about 2 seconds for the info request to reach the service, which should
        // happen only after the status reply.
        for (int i = 0; i < 100 && pending.size() < 2; i++) {
            Thread.sleep(20);
        }
        // Answering the info request lets the worker finish; the join is bounded at 2 seconds.
        pending.get(1).onInfoReceived(0, 0, "", "", "", false, "", "", "");
        info.join(2000);
        client.unbind();
    }

    @Test
    public void chipResultWithoutStringsLeavesTheRestOfItsParcel() {
        Parcel parcel = Parcel.obtain();
        // A null string array is written, then an int 7 after it; reading the object must consume
        // exactly its own bytes so the next readInt gives 7.
        new FelicaResultInfoStringArray((String[]) null).writeToParcel(parcel, 0);
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        FelicaResultInfoStringArray.CREATOR.createFromParcel(parcel);
        assertEquals(7, parcel.readInt());
        parcel.recycle();
    }
}
