package jp.weldatec.android;

import android.content.Context;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Public face of the issuer SDK: each call runs its task on the SDK's worker thread and answers
 * through the given {@link IssuerSdkCallback}.
 */
public class IssuerSdk {

    public enum State {
        IDLE,
        RUNNING
    }

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static State state = State.IDLE;

    private IssuerSdk() {
    }

    static synchronized void setState(State newState) {
        state = newState;
    }

    private static void start(Runnable task) {
        setState(State.RUNNING);
        executor.execute(task);
    }

    /** Lists the chip's cards and their status at the issuer for the given order and transaction. */
    public static void getiDCardStatus(Context context, String orderId, String transactionId, String cardNumber,
                                       IssuerSdkCallback<JSONObject> callback) {
        start(new CardInfoRequest(context, orderId, transactionId, cardNumber, SdkConstants.EMPTY_VALUE, callback));
    }

    /** Reads the chip identifier for the secure-element data. */
    public static void getSecureElementData(Context context, String keyId, String keyValue,
                                            IssuerSdkCallback<JSONObject> callback) {
        start(new JsonRequestTask(context, callback));
    }

    /** Issues a card with the token and answers its CID. */
    public static void provisionFelica(Context context, String token, IssuerSdkCallback<String> callback) {
        start(new CardIdFetcher(context, token, callback));
    }

    /** Makes the card with the card number the default one. */
    public static void setDefault(Context context, String walletId, String token, String cardNumber,
                                  IssuerSdkCallback<Void> callback) {
        start(new SyncRequestTask(context, cardNumber, callback));
    }

    /** Deletes the card with the card number. */
    public static void deleteCard(Context context, String token, String cardNumber, IssuerSdkCallback<Void> callback) {
        start(new CardRegistrationTask(context, token, cardNumber, callback));
    }
}
