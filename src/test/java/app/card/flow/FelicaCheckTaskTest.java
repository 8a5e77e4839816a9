package app.card.flow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pelsaria.mfc.Felica;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's chip check: FelicaSession binds the chip, FelicaController activates, opens and closes it; and the ID state check. */
@RunWith(RobolectricTestRunner.class)
public class FelicaCheckTaskTest {

    private Object check() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClass(app, Felica.class),
                new ComponentName(app, Felica.class), Robolectric.setupService(Felica.class).onBind(null));
        final AtomicReference<Object> res = new AtomicReference<>();
        new FelicaCheckTask(null, app, new FelicaCheckListener() {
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
        CheckResultListener listener = (CheckResultListener) Proxy.newProxyInstance(CheckResultListener.class.getClassLoader(),
                new Class<?>[] {CheckResultListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0]);
                    return null;
                });
        StateCheckTask task = new StateCheckTask(listener, null);
        task.start();
        assertEquals("nothing reported as the check starts", 0, calls.size());
        task.cancel(false);
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("onRequestError 8", calls.get(0));
    }
}
