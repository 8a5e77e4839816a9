package trs;

import com.dorvero.trsdk.CardInfo;
import com.dorvero.trsdk.ErrorData;

import cardreg.ResultCode;
import constants.ResultCodes;

/**
 * Recovery of the wallet setting at start: reads the wallet's card again through the token SDK.
 */
public class TrsManager {

    /** Receives the result of a recovery. */
    public interface RecoveryListener {
        void onSuccessRecovery(String cardToken, CardInfo cardInfo);

        void onErrorRecovery(ResultCodes.ErrorType errorType, String message);

        void onErrorNeedDeleteGetCards(String cardToken);
    }

    /**
     * Created lazily. getInstance is synchronized, so two threads cannot make two instances.
     */
    private static TrsManager sInstance;

    private ResultCodes.ActionType mActionType;

    public static synchronized TrsManager getInstance() {
        if (sInstance == null) {
            sInstance = new TrsManager();
        }
        return sInstance;
    }

    /** True when the token SDK is set up: it accepts the app's set-up values. */
    public boolean isInitialized() {
        return ResultCode.getInstance().isSetUp();
    }

    /** True while this device has not registered with the token backend. */
    public boolean isUnsigned() {
        return !ResultCode.getInstance().isRegistered();
    }

    public void setActionType(ResultCodes.ActionType actionType) {
        mActionType = actionType;
    }

    public void startRecovery(final RecoveryListener listener, ResultCodes.ScreenType screenType) {
        // This overwrites any action type set earlier through setActionType.
        mActionType = ResultCodes.ActionType.RECOVERY_START;
        ResultCode.getInstance().continueFlow(new ResultCode.CardListener() {
            @Override
            public void onSuccessGetCards(String cardToken, CardInfo cardInfo) {
                listener.onSuccessRecovery(cardToken, cardInfo);
            }

            @Override
            public void onErrorGetCards(int errorCode, ErrorData errorData) {
                // No error data counts as unknown. A COMMUNICATION type counts as a network error,
                // and anything else as a server error.
                ResultCodes.ErrorType type = errorData == null ? ResultCodes.ErrorType.UNKNOWN
                        : "COMMUNICATION".equals(errorData.getErrorType()) ? ResultCodes.ErrorType.NETWORK
                        : ResultCodes.ErrorType.SERVER;
                // Without error data the numeric code becomes the message; for example, 12 gives
                // "12".
                listener.onErrorRecovery(type, errorData == null ? String.valueOf(errorCode) : errorData.getErrorCode());
            }

            @Override
            public void onErrorIssueLimit() {
                // An issue limit is reported as a server error with a null message.
                listener.onErrorRecovery(ResultCodes.ErrorType.SERVER, null);
            }

            @Override
            public void onErrorNeedDeleteGetCards(String cardToken) {
                listener.onErrorNeedDeleteGetCards(cardToken);
            }
        });
    }
}
