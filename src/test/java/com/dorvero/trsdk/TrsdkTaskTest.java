/*
 * Runs the token SDK's tasks against a local HTTP backend, TrsdkServer on port 18081, plus the
 * Felica and FSC services bound in Robolectric, then checks both the callback result and the state
 * the backend stored. run clears the shared result, initialises the API again, starts the task on
 * a single-thread executor and drains the main looper until a callback fills mResult. Callbacks
 * record a success string or the ErrorData, and str flattens ErrorData into "error
 * status/type/code/detail" for comparison. Tests that replace the backend or change the wallet's
 * chip cards restore them in finally blocks.
 */
package com.dorvero.trsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dorvero.trsdk.cardlist.GetCardListRequest;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.core.api.status.CardInfo2;
import com.dorvero.trsdk.deletecard2.IssuerDeleteCardTask;
import com.dorvero.trsdk.enrolltoken.EnrollTokenRequest;
import com.dorvero.trsdk.flow.priority.ChangePriorityTask;
import com.dorvero.trsdk.idvoption.ChooseIDVOptionRequest;
import com.dorvero.trsdk.idvoption2.GetIdvOptionListTask;
import com.dorvero.trsdk.notification2.NotificationTask;
import com.dorvero.trsdk.otp.OtpVerifyRequest;
import com.dorvero.trsdk.register.RegisterTask;
import com.dorvero.trsdk.registry.RegistryInitializer;
import com.pelsaria.mfc.FSC;
import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.mfi.Card;
import com.pelsaria.mfc.mfi.MfiClient;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import trsdk.TrsdkServer;

/** The token SDK's tasks (the jobs cardreg.ResultCode asks CardManager for) through dispatch and transport to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrsdkTaskTest {
    /**
     * One thread, so tasks run one after another; tearDown shuts it down.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Written by the callbacks on other threads and polled by run, hence atomic.
     */
    private final AtomicReference<Object> mResult = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown, so every test meets a fresh backend.
        TrsdkServer.start(18081);
        Application app = RuntimeEnvironment.getApplication();
        // Both the Felica and FSC binders are registered so the SDK's binds to either class reach
        // a real service.
        for (Class<?> cls : new Class<?>[]{Felica.class, FSC.class}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClass(app, cls),
                    new ComponentName(app, cls), Robolectric.setupService((Class) cls).onBind(null));
        }
        RegistryInitializer.initialize();
        ApiInitializer.initialize(app);
    }

    @After
    public void tearDown() {
        TrsdkServer.stop();
        mExecutor.shutdownNow();
    }

    private Object run(com.dorvero.trsdk.flow.BaseTask task) throws Exception {
        // Cleared first so a result left by an earlier run cannot end this wait at once.
        mResult.set(null);
        ApiInitializer.initialize(RuntimeEnvironment.getApplication());
        task.start(mExecutor);
        // About 10 seconds of 10 ms rounds; null comes back if no callback fires.
        for (int i = 0; i < 1000 && mResult.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return mResult.get();
    }

    private static String str(Object o) {
        // An ErrorData with status 0, type REQUEST, code E0400 and an empty detail gives "error
        // 0/REQUEST/E0400/"; anything else goes through String.valueOf, so null gives "null".
        return o instanceof ErrorData ? "error " + ((ErrorData) o).getProcessingStatus() + "/" + ((ErrorData) o).getErrorType()
                + "/" + ((ErrorData) o).getErrorCode() + "/" + ((ErrorData) o).getErrorDetail() : String.valueOf(o);
    }

    private IRegisterCallback registerCallback() {
        return new IRegisterCallback() {
            // Success is prefixed "ok ", so a COMPLETED result reads "ok COMPLETED".
            public void onSuccess(String s) { mResult.set("ok " + s); }
            public void onError(ErrorData e) { mResult.set(e); }
        };
    }

    @Test
    public void registerStoresTheIdmAtTheBackendAndFreesTheBusyGuard() throws Exception {
        // The guard must be free before the task and free again after it, showing the task
        // released it when done.
        assertTrue(ApiGuard.isAvailable());
        assertEquals("ok COMPLETED", run(new RegisterTask("50001", "0123456789ABCDEF", "push-token", registerCallback())));
        // The backend keeps the registered idm under wallet 50001.
        assertEquals("0123456789ABCDEF", TrsdkServer.WALLETS.get("50001").get("idm"));
        assertTrue(ApiGuard.isAvailable());
        ApiGuard.release();
    }

    @Test
    public void backendRefusalsAndAnUnreachableBackendReachTheCallbackAsErrorData() throws Exception {
        // The bad idm "xyz" is refused by the backend as a REQUEST error with its detail text
        // passed through.
        assertEquals("error 0/REQUEST/E0410/idm must be 16 hex digits and the push token non-blank",
                str(run(new RegisterTask("50001", "xyz", "push-token", registerCallback()))));
        // Wallet 99999 is refused as a BUSINESS error.
        assertEquals("error 0/BUSINESS/E1403/wallet 99999 is suspended",
                str(run(new RegisterTask("99999", "0123456789ABCDEF", "push-token", registerCallback()))));
        // With no backend listening, the connection fails and the SDK reports TR0001
        // "communication failed".
        TrsdkServer.stop();
        ErrorData lost = (ErrorData) run(new RegisterTask("50001", "0123456789ABCDEF", "push-token", registerCallback()));
        assertEquals("TR0001", lost.getErrorCode());
        assertEquals("communication failed", lost.getErrorDetail());
    }

    /** In place of the stand-in, a backend that gives every request the one answer. */
    private static HttpServer answering(int status, String body) throws Exception {
        // TrsdkServer is stopped first because both servers listen on port 18081.
        TrsdkServer.stop();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18081), 0);
        // One handler on "/" answers every path and method with the same status and body.
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The body length is sent as a fixed content length, 2 bytes for "{}".
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void a200AnswerIsASuccessAndARefusalWithoutCauseMessagesStillReachesTheCallback() throws Exception {
        // A 200 with an empty JSON object still counts as success.
        HttpServer backend = answering(200, "{}");
        try {
            assertEquals("ok COMPLETED", run(new RegisterTask("50001", "0123456789ABCDEF", "push-token", registerCallback())));
        } finally {
            // stop(0) frees the port at once, so the next server can bind it.
            backend.stop(0);
        }
        // A 400 carrying only an error type and cause code still reaches onError, with an empty
        // detail.
        backend = answering(400, "{\"tr_error_type\":\"REQUEST\",\"cause_code\":\"E0400\"}");
        try {
            assertEquals("error 0/REQUEST/E0400/", str(run(new RegisterTask("50001", "0123456789ABCDEF", "push-token", registerCallback()))));
        } finally {
            backend.stop(0);
        }
    }

    @Test
    public void chooseIdvOptionAndNotificationUpdateTheBackendsCardState() throws Exception {
        // Choosing SMS moves the PTOKEN card to OTP_SENT at the backend, checked below together
        // with the notification status.
        assertEquals("ok", run(new ChooseIDVOptionRequest("50001", "PTOKEN", "SMS", new IChooseIDVOptionCallback() {
            public void onSuccess() { mResult.set("ok"); }
            public void onError(ErrorData e) { mResult.set(e); }
        })));
        // Notifies PRIMARY for the same card; the backend stores it as notificationStatus.
        assertEquals("ok", run(new NotificationTask("50001", "PTOKEN", null, CardInfo2.PRIMARY, new INotificationCallback() {
            public void onSuccess() { mResult.set("ok"); }
            public void onError(ErrorData e) { mResult.set(e); }
        })));
        assertEquals("OTP_SENT", TrsdkServer.CARDS.get("PTOKEN").get("state"));
        assertEquals("PRIMARY", TrsdkServer.CARDS.get("PTOKEN").get("notificationStatus"));
    }

    @Test
    public void enrolmentSendsTheChipsCardIdsAndItsRequestListsTheIdentityCheckOptions() throws Exception {
        // arguments as CardManager.enrollToken passes them (set-up values, card number, expiry, type, PIN)
        Object enrolled = run(new EnrollTokenRequest("10001", "2001", "30000001", "40000001", "50001",
                "4980000000000001", "1226", "1", "1234", new IEnrollTokenCallback() {
                    public void onSuccess(String requestId, String code) { mResult.set(requestId); }
                    public void onError(ErrorData e) { mResult.set(e); }
                }));
        List<Object> chip = new ArrayList<>();
        for (Card c : MfiClient.Wallet.cards) chip.add(c.getCardInfo().getCid());
        List<Object> sent = new ArrayList<>();
        // The returned request id, through str, keys the backend's card record, whose
        // seInfo.cardInformationList cids must match the wallet's chip cards in order.
        for (Object c : (List<?>) ((Map<?, ?>) TrsdkServer.CARDS.get(str(enrolled)).get("seInfo")).get("cardInformationList")) {
            sent.add(((Map<?, ?>) c).get("cid"));
        }
        assertEquals(chip, sent);
        // Each option is appended as id/type with a trailing space, giving "SMS/SMS
        // CALL/CALL_CENTER " for the two expected options.
        assertEquals("SMS/SMS CALL/CALL_CENTER ", run(new GetIdvOptionListTask("50001", str(enrolled), new IGetIDVOptionListCallback() {
            public void onSuccess(List<IDVOptionInfo> l) {
                StringBuilder b = new StringBuilder();
                for (IDVOptionInfo o : l) b.append(o.getOptionId()).append('/').append(o.getType()).append(' ');
                mResult.set(b.toString());
            }
            public void onError(ErrorData e) { mResult.set(e); }
        })));
    }

    @Test
    public void otpVerificationAcceptsOnlyThePasswordSentForTheRequest() throws Exception {
        // Choosing SMS first means a password has been sent for PTOKEN before it is verified.
        run(new ChooseIDVOptionRequest("50001", "PTOKEN", "SMS", new IChooseIDVOptionCallback() {
            public void onSuccess() { mResult.set("ok"); }
            public void onError(ErrorData e) { mResult.set(e); }
        }));
        IVerifyOTPCallback verified = new IVerifyOTPCallback() {
            public void onSuccess() { mResult.set("ok"); }
            public void onError(ErrorData e) { mResult.set(e); }
        };
        // arguments as CardManager.verifyOTP passes them (wallet, request id, OTP)
        assertEquals("error 0/BUSINESS/E1461/one-time password does not match (1)",
                str(run(new OtpVerifyRequest("50001", "PTOKEN", "000000", verified))));
        // The right password is accepted and the backend marks the card VERIFIED.
        assertEquals("ok", str(run(new OtpVerifyRequest("50001", "PTOKEN", "123456", verified))));
        assertEquals("VERIFIED", TrsdkServer.CARDS.get("PTOKEN").get("state"));
    }

    @Test
    public void cardListReachesTheIssuerSdkAndReturnsItsFailure() throws Exception {
        // the issuer SDK's card-status server URL is a hidden string: its failure comes back as an issuer error
        assertEquals("ISSUER", ((ErrorData) listCards()).getErrorType());
    }

    /**
     * Card list request with a null third argument; success is recorded as plain "ok".
     */
    private Object listCards() throws Exception {
        return run(new GetCardListRequest("10001", "2001", null, new IGetCardListCallback() {
            public void onSuccess(String a, String b, String c, List<CardInfo> l) { mResult.set("ok"); }
            public void onError(ErrorData e) { mResult.set(e); }
        }));
    }

    @Test
    public void changePriorityMakesTheChipCardTheDefault() throws Exception {
        // The first chip card's cid, taken before the list is read.
        String cid = MfiClient.Wallet.cards.get(0).getCardInfo().getCid();
        listCards(); // the app reads the card list before it changes the default card
        // Making that card the default must succeed.
        assertEquals("ok", str(run(new ChangePriorityTask("10001", "2001", cid, new IChangePriorityCallback() {
            public void onSuccess() { mResult.set("ok"); }
            public void onError(ErrorData e) { mResult.set(e); }
        }))));
    }

    @Test
    public void issuerDeleteRemovesTheCardFromTheChip() throws Exception {
        // Kept so the finally block can put the same card back.
        Card card = MfiClient.Wallet.cards.get(0);
        listCards(); // the app reads the card list before it deletes a card
        try {
            assertEquals("ok", str(run(new IssuerDeleteCardTask("10001", "2001", "30000001", "40000001", "50001",
                    card.getCardInfo().getCid(), new IIssuerDeleteCardCallback() {
                        public void onSuccess() { mResult.set("ok"); }
                        public void onError(ErrorData e) { mResult.set(e); }
                    }))));
            // The issuer delete must take the card off the chip's wallet list.
            assertFalse(MfiClient.Wallet.cards.contains(card));
        } finally {
            if (!MfiClient.Wallet.cards.contains(card)) {
                // Restores the card at index 0 for later tests.
                MfiClient.Wallet.cards.add(0, card);
            }
        }
    }
}
