/*
 * Issuer step of a card delete, built on IssuerCallbackAdapter. submit stores the wallet id and
 * pay token as request parts of the ISSUER_REQUEST stage, then passes them to the gateway client
 * with this task as the callback. On success the stored parts are sent and the delete listener is
 * told.
 */
package com.dorvero.trsdk.a.b.sale;

import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.StartFailure;
import com.dorvero.trsdk.error2.DispatchRejectedException;
import com.dorvero.trsdk.issuer.IssuerCallbackAdapter;
import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.service.listener.card.DeleteCardListener;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;

import java.util.concurrent.RejectedExecutionException;

/**
 * Issuer step of a card delete: asks the issuer SDK to delete the card, then reports success.
 */
public class CardPaymentTask extends IssuerCallbackAdapter<Void> {
    private final String walletId;
    private final DeleteCardListener listener;

    public CardPaymentTask(String walletId, DeleteCardListener listener) {
        this.walletId = walletId;
        this.listener = listener;
    }

    @Override
    protected PaymentSession getSession() {
        // The delete listener is also the session the adapter reports through.
        return listener;
    }

    @Override
    protected Environment getStage() {
        return Environment.ISSUER_REQUEST;
    }

    @Override
    protected ErrorType getResultStatus() {
        return ErrorType.DEFAULT;
    }

    /**
     * Start-up failures of the gateway call are mapped and thrown to the caller: null or bad
     * arguments become StartFailure, and a rejected dispatch becomes DispatchRejectedException.
     */
    public void submit(String walletId, String payToken) {
        RequestSender.put(getStage(), new RequestPart[]{RequestPart.of("walletId", walletId), RequestPart.of("payToken", payToken)});
        try {
            HttpClient.getGatewayClient().invokeVoid(walletId, payToken, this);
        } catch (NullPointerException | IllegalArgumentException e) {
            throw new StartFailure();
        } catch (RejectedExecutionException e) {
            throw new DispatchRejectedException();
        }
    }

    @Override
    protected void handleSuccess(Void value) {
        // The parts stored in submit are sent before the listener hears of the success.
        RequestSender.send(getStage());
        listener.onSuccess();
    }
}
