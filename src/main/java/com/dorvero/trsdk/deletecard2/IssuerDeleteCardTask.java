/*
 * Runs a card deletion as a BaseTask. The constructor stores six identifiers and wraps the app
 * callback in an IssuerDeleteCardCallbackAdapter. doWork copies the identifiers into a
 * DeleteCardMessage and passes it to RequestDispatcher.refund, with a CardPaymentTask listener
 * that wraps the same adapter. Results therefore reach the app through that adapter. The overrides
 * give BaseTask the adapter as its session, the DELETE_CARD channel and the DEFAULT error type.
 */
package com.dorvero.trsdk.deletecard2;

import com.dorvero.trsdk.IIssuerDeleteCardCallback;
import com.dorvero.trsdk.facade.cancel.DeleteCardMessage;
import com.dorvero.trsdk.facade.cancel.RequestDispatcher;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.flow.BaseTask;
import com.dorvero.trsdk.a.b.sale.CardPaymentTask;
import com.dorvero.trsdk.service.session.PaymentSession;

/**
 * 결제수단 삭제 요청을 처리하기 위한 Task class 입니다.
 */
public class IssuerDeleteCardTask extends BaseTask {

    /**
     * Created once per task. The same instance is returned as the session and wrapped by the
     * listener in doWork, so both paths report through one adapter.
     */
    private IssuerDeleteCardCallbackAdapter callbackAdapter;

    private String sessionId;
    private String deviceId;
    private String merchantId;
    private String cardToken;
    private String accountKey;
    private String transactionRef;

    /**
     * Parameter order differs from field order: merchantId, cardToken, sessionId, deviceId,
     * accountKey, transactionRef, then the callback. Callers passing plain strings must follow
     * this order, because the compiler cannot catch a swap.
     */
    public IssuerDeleteCardTask (String merchantId,
                                 String cardToken,
                                 String sessionId,
                                 String deviceId,
                                 String accountKey,
                                 String transactionRef,
                                 IIssuerDeleteCardCallback callback) {
        this.merchantId = merchantId;
        this.cardToken = cardToken;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.accountKey = accountKey;
        this.transactionRef = transactionRef;

        this.callbackAdapter = new IssuerDeleteCardCallbackAdapter(callback);
    }
    @Override protected PaymentSession getSession() {
        return callbackAdapter;
    }

    @Override protected void doWork(Object... status) throws TaskException {

        DeleteCardMessage requestDto = new DeleteCardMessage();
        requestDto.setMerchantId(merchantId);
        requestDto.setTransactionRef(transactionRef);
        requestDto.setCardToken(cardToken);
        requestDto.setSessionId(sessionId);
        requestDto.setDeviceId(deviceId);
        requestDto.setAccountKey(accountKey);


        // accountKey goes both into the message and into the listener alongside the adapter.
        final CardPaymentTask listener = new CardPaymentTask(accountKey, callbackAdapter);


        // Nothing is returned. The outcome arrives later through the listener and adapter, not
        // through doWork.
        RequestDispatcher.refund(requestDto, listener);
    }

    @Override protected Environment getChannel() {
        return Environment.DELETE_CARD;
    }

    @Override protected ErrorType getResponder() {
        return ErrorType.DEFAULT;
    }
}
