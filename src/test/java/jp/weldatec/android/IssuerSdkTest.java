/*
 * Drives IssuerSdk calls under Robolectric against in-memory chip services. setUp registers the
 * binders of Felica and FSC, so binding either class succeeds. await hands a call a callback that
 * records its outcome, then pumps the main looper until the outcome arrives. The tests check that
 * provisioning adds a card to the shared static wallet, and that an injected chip error and an
 * unsupported chip both arrive through onError with their codes.
 */
package jp.weldatec.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pelsaria.mfc.FSC;
import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.mfi.MfiClient;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The issuer SDK's tasks through their pipeline (bound chip services, worker, result handler) to their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class IssuerSdkTest {
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // setupService creates each service, and its onBind returns that service's LocalBinder.
        // Robolectric then hands this binder to any bindService whose Intent names that class.
        for (Class<?> cls : new Class<?>[]{Felica.class, FSC.class}) {
            shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClass(mApp, cls),
                    new ComponentName(mApp, cls), Robolectric.setupService((Class) cls).onBind(null));
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object await(java.util.function.Consumer<IssuerSdkCallback> call) throws Exception {
        final AtomicReference<Object> ref = new AtomicReference<>();
        call.accept(new IssuerSdkCallback<Object>() {
            public void onError(IssuerSdkErrorData e) { ref.set(e); }
            // A null success result is stored as the string "null", so the poll loop can tell "no
            // answer yet" from a successful null.
            public void onSuccess(Object r) { ref.set(r == null ? "null" : r); }
        });
        // At most 1000 rounds of 10 ms, about 10 s. Each round runs tasks posted to the main
        // looper, then sleeps so background work can advance. If no callback fired, the result is
        // null.
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void provisionFelicaIssuesACardOnTheChip() throws Exception {
        // The wallet's card list is static and outlives each test, so the assertion counts
        // relative to its size beforehand.
        int before = MfiClient.Wallet.cards.size();
        Object cid = await(cb -> IssuerSdk.provisionFelica(mApp, "token", cb));
        assertEquals(before + 1, MfiClient.Wallet.cards.size());
        // The new card is appended, so it sits at index before, and its CID must be what onSuccess
        // delivered.
        assertEquals(MfiClient.Wallet.cards.get(before).getCardInfo().getCid(), cid);
    }

    @Test
    public void chipErrorsAndMissingChipReachOnError() throws Exception {
        // The wallet's next card operation reports errorId 77 and resets the value to 0. The SDK
        // must surface it as type TYPE_MFI_EVENT with code "77".
        MfiClient.Wallet.failNext = 77;
        Object failed = await(cb -> IssuerSdk.provisionFelica(mApp, "token", cb));
        assertEquals(IssuerSdkErrorData.Type.TYPE_MFI_EVENT, ((IssuerSdkErrorData) failed).getType());
        assertEquals("77", ((IssuerSdkErrorData) failed).getIssuerSdkErrorCode());

        // This flag is static, so the finally block restores it and later tests see a supported
        // chip.
        Felica.Chip.supported = false;
        try {
            Object unsupported = await(cb -> IssuerSdk.setDefault(mApp, "w", "t", "CID0000001000", cb));
            assertEquals("0002", ((IssuerSdkErrorData) unsupported).getIssuerSdkErrorCode());
        } finally {
            Felica.Chip.supported = true;
        }
    }
}
