/*
 * Registration job on BaseTask: doWork packs the IDm, push token and wallet id into RegisterParams
 * and passes them with a callback adapter to RegisterSender.settleBatch. The same adapter is the
 * task's session. On a result or an error the adapter releases ApiGuard, resets ApiInitializer,
 * tells the caller's IRegisterCallback and then sends a REGISTER report through RequestSender.
 */
package com.dorvero.trsdk.register;

import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IRegisterCallback;
import com.dorvero.trsdk.cardrequest.RegisterOutcome;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.facade.settle.RegisterParams;
import com.dorvero.trsdk.facade.settle.RegisterSender;
import com.dorvero.trsdk.flow.BaseTask;
import com.dorvero.trsdk.protocol.listener.RegisterListener;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;

/**
 * Registers the chip's IDm and the push token with the backend under the wallet path.
 */
public class RegisterTask extends BaseTask {
    private final String walletId;
    private final String idm;
    private final String pushToken;
    private final RegisterCallbackAdapter callbackAdapter;

    public RegisterTask(String walletId, String idm, String pushToken, IRegisterCallback callback) {
        this.walletId = walletId;
        this.idm = idm;
        this.pushToken = pushToken;
        // One adapter per task serves as both the session and the settleBatch listener, so results
        // and errors reach the same IRegisterCallback.
        this.callbackAdapter = new RegisterCallbackAdapter(callback);
    }

    @Override
    protected Environment getChannel() {
        return Environment.REGISTER;
    }

    @Override
    protected PaymentSession getSession() {
        return callbackAdapter;
    }

    @Override
    protected ErrorType getResponder() {
        return ErrorType.DEFAULT;
    }

    @Override
    protected void doWork(Object... args) throws TaskException {
        // The params' names do not match their content: transactionId holds the IDm, storeId the
        // push token and deviceId the wallet id.
        RegisterParams params = new RegisterParams();
        params.setTransactionId(idm);
        params.setStoreId(pushToken);
        params.setDeviceId(walletId);
        RegisterSender.settleBatch(params, callbackAdapter);
    }

    private static class RegisterCallbackAdapter implements RegisterListener {
        private final IRegisterCallback callback;

        RegisterCallbackAdapter(IRegisterCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(RegisterOutcome outcome, String data) {
            // Guard and initializer are reset before the caller is told, so the callback runs with
            // the guard already released.
            ApiGuard.release();
            ApiInitializer.reset();
            // The caller gets the outcome's toString text, while the report below gets the outcome
            // object itself.
            callback.onSuccess(outcome.toString());
            RequestSender.prepare(Environment.REGISTER, new RequestPart[]{RequestPart.of("outcome", outcome)});
            // prepare stores the parts for REGISTER and send dispatches them; both run only after
            // the callback returns, so an exception thrown by the callback skips the report.
            RequestSender.send(Environment.REGISTER);
        }

        @Override
        public void onError(ErrorData errorData) {
            ApiGuard.release();
            ApiInitializer.reset();
            callback.onError(errorData);
            // The error report carries the four ErrorData fields under fixed keys.
            RequestSender.prepare(Environment.REGISTER, new RequestPart[]{
                    RequestPart.of("processingStatus", errorData.getProcessingStatus()),
                    RequestPart.of("errorType", errorData.getErrorType()),
                    RequestPart.of("errorCode", errorData.getErrorCode()),
                    RequestPart.of("errorDetail", errorData.getErrorDetail())});
            RequestSender.send(Environment.REGISTER);
        }
    }
}
