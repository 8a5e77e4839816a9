package jp.weldatec.android;

import android.content.Context;

import com.pelsaria.mfc.mfi.CardInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import keyseed.KeySeed;
import textseed.TextSeed;

/**
 * Public face of the issuer SDK: each call runs its task on the SDK's worker thread and answers
 * through the given {@link IssuerSdkCallback}.
 */
public class IssuerSdk {

    public enum State {
        IDLE,
        RUNNING
    }

    /**
     * One worker thread, so SDK calls run one at a time, in call order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Written only through the synchronized setState.
     */
    private static State state = State.IDLE;

    private IssuerSdk() {
    }

    static synchronized void setState(State newState) {
        state = newState;
    }

    private static void start(Runnable task) {
        // RUNNING is set on the caller's thread before the task is queued.
        setState(State.RUNNING);
        executor.execute(task);
    }

    /** Lists the chip's cards and their status at the issuer for the given order and transaction. */
    public static void getiDCardStatus(Context context, String orderId, String transactionId, String cardNumber,
                                       IssuerSdkCallback<JSONObject> callback) {
        start(new CardInfoRequest(context, orderId, transactionId, cardNumber, SdkConstants.EMPTY_VALUE, callback));
    }

    /** Reads the secure element's record for the service provider (keyId) and its SE provider id (keyValue). */
    public static void getSecureElementData(Context context, String keyId, String keyValue,
                                            IssuerSdkCallback<JSONObject> callback) {
        start(new SecureElementTask(context, keyId, keyValue, callback));
    }

    /** Issues a card with the token and answers its CID. */
    public static void provisionFelica(Context context, String token, IssuerSdkCallback<String> callback) {
        start(new CardIdFetcher(context, token, callback));
    }

    /** Makes the card with the card number the default one. */
    public static void setDefault(Context context, String walletId, String token, String cardNumber,
                                  IssuerSdkCallback<Void> callback) {
        // walletId and token are not passed on. Only the card number reaches the task.
        start(new SyncRequestTask(context, cardNumber, callback));
    }

    /** Deletes the card with the card number. */
    public static void deleteCard(Context context, String token, String cardNumber, IssuerSdkCallback<Void> callback) {
        start(new CardRegistrationTask(context, token, cardNumber, callback));
    }

    /**
     * Secure-element data: what the engine reads from the chip (IDm, IC code, container issue
     * information, SE id and the ids of the wallet's cards) with the given provider ids, under the
     * data key of {@link JsonRequestTask}.
     */
    private static final class SecureElementTask extends BaseRequestTask<JSONObject> {
        private final String serviceProvider;
        private final String sepid;

        SecureElementTask(Context context, String serviceProvider, String sepid, IssuerSdkCallback<JSONObject> callback) {
            this.context = context;
            this.callback = callback;
            this.serviceProvider = serviceProvider;
            this.sepid = sepid;
            // Turns off the NFC and issue-area checks of BaseRequestTask for this call.
            setNfcEnabled(false);
            setAreaCheckEnabled(false);
        }

        @Override
        void execute() throws Exception {
            final SdkEngine engine = SdkEngine.getInstance();
            final List<CardInfo> cardInfos = new ArrayList<>();
            // The latch makes the asynchronous listing a blocking step on the worker thread. Both
            // callbacks count it down, so the await always returns.
            final CountDownLatch latch = new CountDownLatch(1);
            engine.listCards(new IssuerCallback<List<CardInfo>>() {
                @Override
                public void onSuccess(List<CardInfo> list) {
                    cardInfos.addAll(list);
                    latch.countDown();
                }

                @Override
                public void onFailure(Exception e) {
                    setErrorFromException(e);
                    latch.countDown();
                }
            });
            latch.await();
            // On a listing error the task ends without a result. The error from
            // setErrorFromException is what gets reported.
            if (getErrorData() != null) {
                return;
            }
            JSONArray cards = new JSONArray();
            // One object per listed card, holding only its cid.
            for (CardInfo card : cardInfos) {
                cards.put(new JSONObject().put("cid", card.getCid()));
            }
            // Byte values are sent as hex text.
            JSONObject record = new JSONObject()
                    .put("idm", HexUtil.toHex(engine.getIdm()))
                    .put("icCode", HexUtil.toHex(engine.getIcCode()))
                    .put("sdkContainer", HexUtil.toHex(engine.getContainerIssueInfo()))
                    .put("seId", engine.getSeInfo().getSeId())
                    .put("sepid", sepid)
                    .put("serviceProvider", serviceProvider)
                    .put("cardInformationList", cards);
            int dataKeySeed = TextSeed.seed();
            result = new JSONObject().put(StringTable.substring(TextSeed.decode(dataKeySeed * 4 % dataKeySeed != 0
                    ? KeySeed.decode(46, "") : "", 275), 6), record);
        }
    }
}
