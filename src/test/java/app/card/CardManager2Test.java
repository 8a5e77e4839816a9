/*
 * Tests CardManager2's card loading and deletion against the Felica service that Robolectric sets
 * up and binds. setUp registers that service's binder for the explicit Felica intent, and tearDown
 * unbinds the shared FelicaSession so each test binds again. The loadCards helper binds and loads
 * on a worker thread while the test thread drains the main looper, then returns whatever the
 * callback recorded. Both tests read and change the static MfiClient.Wallet card list, so deletion
 * restores it in a finally block.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.felica.CardStatus;

import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.mfi.CardInfo;
import com.pelsaria.mfc.mfi.MfiClient;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's card service reads the wallet's cards from the (stand-in) chip through its session. */
@RunWith(RobolectricTestRunner.class)
public class CardManager2Test {
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Without this mapping, a bindService call for the Felica class would reach no binder in
        // the test environment.
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClass(mApp, Felica.class),
                new ComponentName(mApp, Felica.class), Robolectric.setupService(Felica.class).onBind(null));
    }

    @After
    public void tearDown() {
        // The session is a singleton, so leaving it bound would carry one test's binding into the
        // next.
        FelicaSession.getInstance3().unbind();
    }

    /**
     * Returns the loaded cids joined by spaces, "bind N" when binding fails, the CardStatus of a
     * failure, an Intent when an activity is requested, or null on timeout.
     */
    private Object loadCards() throws Exception {
        final AtomicReference<Object> res = new AtomicReference<>();
        // Binding and loading run on a worker so the test thread stays free to drain the main
        // looper in the loop below.
        new Thread(() -> {
            int st = FelicaSession.getInstance3().bind(mApp);
            // A nonzero bind status ends the attempt, and the status text, such as "bind 3",
            // becomes the result instead of a timeout.
            if (st != 0) {
                res.set("bind " + st);
                return;
            }
            CardManager2.getInstance().loadCards(new CardCallback() {
                public void onSuccess(Object v) {
                    StringBuilder b = new StringBuilder();
                    // The cids are appended with a space after each and the last space is trimmed,
                    // so cards A and B give "A B".
                    for (Object o : (List) v) b.append(((CardInfo) o).getCid()).append(' ');
                    res.set(b.toString().trim());
                }
                public void onFailure(CardStatus s) { res.set(s); }
                public void onRequestActivity(Intent i) { res.set(i); }
            });
        }).start();
        // At most 1000 rounds of 10 ms, about 10 seconds, before null is returned.
        for (int i = 0; i < 1000 && res.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return res.get();
    }

    @Test
    public void deleteCardRemovesTheLoadedCardAndReportsItOnce() throws Exception {
        loadCards();
        // Taken before the delete so the finally block can put this exact object back.
        final com.pelsaria.mfc.mfi.Card card = MfiClient.Wallet.cards.get(0);
        final AtomicInteger successes = new AtomicInteger();
        final AtomicReference<Object> res = new AtomicReference<>();
        try {
            new Thread(() -> {
                FelicaSession.getInstance3().bind(mApp);
                // The selector picks the captured card only if it is in the list it is given, and
                // null otherwise.
                CardManager2.getInstance().deleteCard(all -> all.contains(card) ? card : null, "account", new CardCallback() {
                    public void onSuccess(Object v) { successes.incrementAndGet(); res.set("deleted"); }
                    public void onFailure(CardStatus s) { res.set(s); }
                    public void onRequestActivity(Intent i) { res.set(i); }
                });
            }).start();
            // Runs at least 50 rounds even after a result arrives, so a second onSuccess within
            // about half a second is counted and fails the check for one success.
            for (int i = 0; i < 1000 && (res.get() == null || i < 50); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("deleted", res.get());
            assertEquals(1, successes.get());
            assertFalse(MfiClient.Wallet.cards.contains(card));
        } finally {
            // Puts the card back at index 0 so later tests see the wallet in its earlier order.
            if (!MfiClient.Wallet.cards.contains(card)) MfiClient.Wallet.cards.add(0, card);
        }
    }

    @Test
    public void loadCardsReadsTheChipsCardsAndRetriesAChipCallbackError() throws Exception {
        StringBuilder chip = new StringBuilder();
        // The expected string is built from the wallet's own cards in list order.
        for (com.pelsaria.mfc.mfi.Card c : MfiClient.Wallet.cards) chip.append(c.getCardInfo().getCid()).append(' ');
        assertEquals(chip.toString().trim(), loadCards());

        // Arms one failure in the wallet; the same cids must still come back and failNext must
        // read 0 again, so the failure was consumed and the load retried.
        MfiClient.Wallet.failNext = 77;
        assertEquals(chip.toString().trim(), loadCards());
        assertEquals(0, MfiClient.Wallet.failNext);
    }
}
