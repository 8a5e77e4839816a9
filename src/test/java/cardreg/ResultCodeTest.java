/*
 * Drives registration and recovery through the facade and checks that the bad-argument code 2
 * reaches each listener on the main thread, with recovery turning the missing ErrorData into
 * UNKNOWN and the code into the message.
 */
package cardreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvero.trsdk.CardInfo;
import com.dorvero.trsdk.ErrorData;

import constants.ResultCodes;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import trs.TrsManager;

/**
 * The app's facade over the token SDK. The SDK's argument validators match hidden (undecoded) regex
 * patterns, so every CardManager call answers 2 (bad argument) before it reaches its busy check (4).
 */
@RunWith(RobolectricTestRunner.class)
public class ResultCodeTest {

    /**
     * Callbacks are posted to the paused main looper; idling it each round delivers them, and the
     * loop gives up after 500 rounds of 10 ms, about five seconds, leaving the value null.
     */
    private static void await(AtomicReference<Object> ref) throws Exception {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void badArgumentAnswerReachesRegisterAndRecoveryListeners() throws Exception {
        final AtomicReference<Object> registered = new AtomicReference<>();
        ResultCode.getInstance().register(new ResultCode.ErrorListener() {
            public void onSuccess() { registered.set("ok"); }
            public void onError(int code, ErrorData data) { registered.set(code + " " + data); }
        }, "0123456789ABCDEF");
        await(registered);
        // The null ErrorData joins the string as the text null, so the listener got code 2 with no
        // data.
        assertEquals("2 null", registered.get());
        // The failed register leaves the device unregistered.
        assertFalse(ResultCode.getInstance().isRegistered());

        final AtomicReference<Object> recovered = new AtomicReference<>();
        TrsManager.getInstance().startRecovery(new TrsManager.RecoveryListener() {
            public void onSuccessRecovery(String token, CardInfo info) { recovered.set("ok"); }
            public void onErrorRecovery(ResultCodes.ErrorType type, String message) { recovered.set(type + " " + message); }
            public void onErrorNeedDeleteGetCards(String token) { recovered.set("delete"); }
        }, null);
        await(recovered);
        // With no ErrorData, TrsManager picks UNKNOWN and uses String.valueOf of code 2 as the
        // message.
        assertEquals("UNKNOWN 2", recovered.get());
    }
}
