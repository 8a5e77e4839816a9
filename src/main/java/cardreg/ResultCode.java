package cardreg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvero.trsdk.CardInfo;
import com.dorvero.trsdk.CardManager;
import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IChangePriorityCallback;
import com.dorvero.trsdk.IChooseIDVOptionCallback;
import com.dorvero.trsdk.IDVOptionInfo;
import com.dorvero.trsdk.IEnrollTokenCallback;
import com.dorvero.trsdk.IGetCardListCallback;
import com.dorvero.trsdk.IGetIDVOptionListCallback;
import com.dorvero.trsdk.IIssuerDeleteCardCallback;
import com.dorvero.trsdk.INotificationCallback;
import com.dorvero.trsdk.IVerifyOTPCallback;
import com.dorvero.trsdk.core.api.status.CardInfo2;
import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.dcard.R;

import java.util.List;

import api.ErrorType;

/**
 * The app's facade over the token-requestor SDK. Every answer reaches the caller on the main
 * thread; a call the SDK refuses (2 bad arguments, 4 busy) is answered as an error with that code.
 */
public class ResultCode {

    /** Result of reading the ID setting on the chip. */
    public enum Outcome {
        NONE, MATCHED, MISMATCHED
    }

    public interface ErrorListener {
        void onSuccess();

        void onError(int errorCode, ErrorData errorData);
    }

    public interface CardListener {
        void onSuccessGetCards(String cardToken, CardInfo cardInfo);

        void onErrorGetCards(int errorCode, ErrorData errorData);

        void onErrorIssueLimit();

        void onErrorNeedDeleteGetCards(String cardToken);
    }

    public interface UpdateListener {
        void onSuccess();

        void onError(int errorCode, ErrorData errorData);
    }

    public interface VerificationCallback {
        void onError(int errorType, ErrorData errorData);

        void onSuccess();
    }

    /** The identity-check request of an enrolment and the ids of its call-centre and SMS options (null when not offered). */
    public interface IdvOptionListener {
        void onSuccess(String requestId, String callCenterOptionId, String smsOptionId);

        void onError(int errorCode, ErrorData errorData);
    }

    public interface RequestCallback {
        void onApiError(ErrorType.ApiError apiError);

        void onApiErrorMessage(ErrorType.ApiError apiError, String errorMessage);

        void onSuccess();

        void onError(int errorCode, ErrorData errorData);
    }

    /** The push service's name for a RequestCallback. */
    public interface FullCallback {
        void onFailure(int statusCode, ErrorData errorData);

        void onApiError(ErrorType.ApiError apiError);

        void onApiErrorWithMessage(ErrorType.ApiError apiError, String message);

        void onSuccess();
    }

    public interface DeleteCallback {
        void onSuccess();

        void onError(int errorCode, ErrorData errorData);
    }

    /** The push service's name for a DeleteCallback. */
    public interface SuccessCallback {
        void onFailure(int statusCode, ErrorData errorData);

        void onSuccess();
    }

    /**
     * Changing the file or key name loses the stored registered flag.
     */
    private static final String PREFS = "cardreg";
    private static final String KEY_REGISTERED = "registered";
    /** Identity-check option types of the backend's option list. */
    private static final String IDV_TYPE_CALL_CENTER = "CALL_CENTER";
    private static final String IDV_TYPE_SMS = "SMS";
    private static ResultCode sInstance;

    /**
     * Every answer to a caller is posted through this handler, so listeners always run on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final CardManager mCardManager;

    private ResultCode(Context context) {
        mContext = context;
        // One CardManager for the life of the facade, built from the SDK values in string
        // resources.
        mCardManager = new CardManager(context, context.getString(R.string.trsdk_client_id),
                context.getString(R.string.trsdk_client_secret), context.getString(R.string.trsdk_customer_ref),
                context.getString(R.string.trsdk_card_ref), context.getString(R.string.trsdk_wallet_id));
    }

    /**
     * Built lazily on first use and kept afterwards. It is synchronized so two threads cannot
     * build two CardManagers.
     */
    public static synchronized ResultCode getInstance() {
        if (sInstance == null) {
            sInstance = new ResultCode(DCardApplication.getAppContext());
        }
        return sInstance;
    }

    /** True once a registration with the backend has succeeded on this device. */
    public boolean isRegistered() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_REGISTERED, false);
    }

    /** True when the token SDK accepts its set-up values: its one synchronous call, the card art, answers 1. */
    public boolean isSetUp() {
        return mCardManager.getCardArt().getResultCode() == 1;
    }

    /** True while a registration task runs. */
    public boolean isBusy() {
        return CardTasks.AsyncTask.isRunning();
    }

    /** Registers the chip id (IDm) and the user's push token with the backend. */
    public void register(final ErrorListener listener, String id) {
        new CardRegistrationTask(mCardManager, id, new CardTasks.Listener() {
            @Override
            public void onResult(int code, Object data) {
                // The started marker is not an answer. Every other result goes to the caller as an
                // error, with the data only when it is ErrorData.
                if (data != CardTasks.AsyncTask.STARTED) {
                    post(() -> listener.onError(code, data instanceof ErrorData ? (ErrorData) data : null));
                }
            }

            @Override
            public void onSuccess() {
                // apply updates the in-memory value at once, so isRegistered is already true when
                // the caller hears of the success.
                mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_REGISTERED, true).apply();
                post(listener::onSuccess);
            }
        }).execute();
    }

    /**
     * Reads the wallet's card list: list status 0 gives the first card (or none), 1 asks for a
     * delete first, 2 means the issue limit is reached.
     */
    public void continueFlow(final CardListener listener) {
        int code = mCardManager.getCardList(null, new IGetCardListCallback() {
            @Override
            public void onSuccess(String status, String detail, String maskedPanListJson, List<CardInfo> cardList) {
                // The list status arrives in detail, and status is handed on as the card token.
                // Any detail other than 1 or 2 takes the first card.
                if ("2".equals(detail)) {
                    post(listener::onErrorIssueLimit);
                } else if ("1".equals(detail)) {
                    post(() -> listener.onErrorNeedDeleteGetCards(status));
                } else {
                    // An empty list gives a null card, not an error.
                    CardInfo cardInfo = cardList.isEmpty() ? null : cardList.get(0);
                    post(() -> listener.onSuccessGetCards(status, cardInfo));
                }
            }

            @Override
            public void onError(ErrorData errorData) {
                // An error the SDK calls back is always reported with code 1.
                post(() -> listener.onErrorGetCards(1, errorData));
            }
        });
        // This is checked after the call returns. Any result but 1 also posts an error with null
        // data.
        refused(code, listener::onErrorGetCards);
    }

    /** Makes the card of the pay token the chip's default card. */
    public void requestUpdate(String cardToken, final UpdateListener listener) {
        Relay relay = new Relay(listener::onSuccess, listener::onError);
        refused(mCardManager.changePriority(cardToken, relay), listener::onError);
    }

    /** Chooses the SMS identity check of the request, which sends the one-time password. */
    public void requestSmsOtp(final VerificationCallback callback, String requestId, String smsOptionId) {
        Relay relay = new Relay(callback::onSuccess, callback::onError);
        refused(mCardManager.chooseIDVOption(requestId, smsOptionId, relay), callback::onError);
    }

    /**
     * Enrols the card with the PIN (or the login session id) and reads the identity-check options
     * of the request the enrolment answers.
     */
    public void requestIdvOptions(final IdvOptionListener listener, DCCardInformation card, String pin) {
        // These are two chained SDK calls. The option list is requested only after enrolment
        // succeeds, using the request id enrolment returned.
        int code = mCardManager.enrollToken(card.getCreditNumber(), card.getCreditYukokigen(), card.getCreditType(), pin,
                new IEnrollTokenCallback() {
            @Override
            public void onSuccess(final String requestId, String authenticationCode) {
                int listCode = mCardManager.getIDVOptionList(requestId, new IGetIDVOptionListCallback() {
                    @Override
                    public void onSuccess(List<IDVOptionInfo> options) {
                        // Each id stays null when its type is not offered. If several options
                        // share a type, the last one wins.
                        String callCenter = null;
                        String sms = null;
                        for (IDVOptionInfo option : options) {
                            if (IDV_TYPE_CALL_CENTER.equals(option.getType())) {
                                callCenter = option.getOptionId();
                            } else if (IDV_TYPE_SMS.equals(option.getType())) {
                                sms = option.getOptionId();
                            }
                        }
                        // These are copied into finals because a lambda can only capture
                        // effectively final locals.
                        final String callCenterOptionId = callCenter;
                        final String smsOptionId = sms;
                        post(() -> listener.onSuccess(requestId, callCenterOptionId, smsOptionId));
                    }

                    @Override
                    public void onError(ErrorData errorData) {
                        post(() -> listener.onError(1, errorData));
                    }
                });
                // A refused list call reaches the same listener as an enrolment error would.
                refused(listCode, listener::onError);
            }

            @Override
            public void onError(ErrorData errorData) {
                post(() -> listener.onError(1, errorData));
            }
        });
        refused(code, listener::onError);
    }

    /** Has the token SDK verify the one-time password sent for the identity-check request. */
    public void verifyOtp(final VerificationCallback callback, String requestId, String otp) {
        Relay relay = new Relay(callback::onSuccess, callback::onError);
        refused(mCardManager.verifyOTP(requestId, otp, relay), callback::onError);
    }

    /** Reports the pushed card (pay token, optional card info) to the backend as the primary card. */
    public void request(final RequestCallback callback, String payToken, String cardInfo) {
        Relay relay = new Relay(callback::onSuccess, callback::onError);
        // The card kind is always PRIMARY. It is sent as the constant's name, because CardInfo2
        // does not override toString.
        refused(mCardManager.notification(payToken, cardInfo, CardInfo2.PRIMARY.toString(), relay), callback::onError);
    }

    /**
     * This adapts request() to FullCallback. Answers arrive already on the main thread and are
     * forwarded unchanged.
     */
    public void subscribe(final FullCallback callback, String payToken, String cardInfo) {
        request(new RequestCallback() {
            @Override
            public void onApiError(ErrorType.ApiError apiError) {
                callback.onApiError(apiError);
            }

            @Override
            public void onApiErrorMessage(ErrorType.ApiError apiError, String errorMessage) {
                callback.onApiErrorWithMessage(apiError, errorMessage);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode, ErrorData errorData) {
                callback.onFailure(errorCode, errorData);
            }
        }, payToken, cardInfo);
    }

    /** Has the issuer delete the card of the pushed pay token from the chip. */
    public void deleteRegistration(final DeleteCallback callback, String payToken) {
        Relay relay = new Relay(callback::onSuccess, callback::onError);
        refused(mCardManager.issuerDeleteCard(payToken, relay), callback::onError);
    }

    /**
     * This adapts deleteRegistration() to SuccessCallback, forwarding each answer on the main
     * thread.
     */
    public void unsubscribe(final SuccessCallback callback, String payToken) {
        deleteRegistration(new DeleteCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode, ErrorData errorData) {
                callback.onFailure(errorCode, errorData);
            }
        }, payToken);
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /** Where an error answer goes: the SDK's code (1 for an error it called back) and its data. */
    private interface ErrorSink {
        void onError(int errorCode, ErrorData errorData);
    }

    /** A call the SDK refused (any answer but 1) is answered as an error with that code. */
    private void refused(int code, ErrorSink error) {
        // 1 is the SDK's accepted result. A refusal carries no ErrorData, so null is sent with the
        // code.
        if (code != 1) {
            post(() -> error.onError(code, null));
        }
    }

    /** Hands a token-SDK call's success, or its error as code 1, on to the caller on the main thread. */
    private final class Relay implements IChangePriorityCallback, IChooseIDVOptionCallback, IVerifyOTPCallback,
            INotificationCallback, IIssuerDeleteCardCallback {
        private final Runnable mSuccess;
        private final ErrorSink mError;

        Relay(Runnable success, ErrorSink error) {
            mSuccess = success;
            mError = error;
        }

        @Override
        public void onSuccess() {
            post(mSuccess);
        }

        @Override
        public void onError(ErrorData errorData) {
            post(() -> mError.onError(1, errorData));
        }
    }
}
