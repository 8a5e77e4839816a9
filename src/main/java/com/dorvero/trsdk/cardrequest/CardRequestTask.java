/*
 * Background task that starts a card request. The constructor keeps the client credentials, the
 * references and the escrow code, name and ic values, and wraps the app callback in a
 * CardResponseHandler. doWork puts the client id and secret into request parameters and passes
 * them to ReceiptStore.voidTransaction, together with a JSON request that carries the other values
 * and the handler. The outcome reaches the app only through that handler.
 */
package com.dorvero.trsdk.cardrequest;

import com.dorvero.trsdk.IRequestCardCallback;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.facade.auth.ReceiptStore;
import com.dorvero.trsdk.facade.auth.RequestParams;
import com.dorvero.trsdk.flow.BaseTask;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.task.text.JsonServiceRequest;
import com.dorvero.trsdk.util.Environment;

/**
 * Requests a card: reads the secure element, queries the backend, provisions the card on the
 * chip, sets it as default when asked, and reports the provisioning.
 */
public class CardRequestTask extends BaseTask {
    private final String clientId;
    private final String clientSecret;
    private final String customerRef;
    private final String cardRef;
    private final String walletId;
    private final String escrowCode;
    private final String name;
    private final String ic;
    /**
     * This handler is also the session getSession returns, so the base task and the JSON request
     * both report to the same object.
     */
    private final CardResponseHandler handler;

    public CardRequestTask(String clientId, String clientSecret, String customerRef, String cardRef, String walletId,
            String escrowCode, String name, String ic, IRequestCardCallback callback) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.customerRef = customerRef;
        this.cardRef = cardRef;
        this.walletId = walletId;
        this.escrowCode = escrowCode;
        this.name = name;
        this.ic = ic;
        this.handler = new CardResponseHandler(callback);
    }

    @Override
    protected Environment getChannel() {
        return Environment.REQUEST_CARD;
    }

    @Override
    protected PaymentSession getSession() {
        return handler;
    }

    @Override
    protected ErrorType getResponder() {
        return ErrorType.DEFAULT;
    }

    @Override
    protected void doWork(Object... args) throws TaskException {
        // The client id goes in the transaction id field and the client secret goes in the store
        // id field of the parameters.
        RequestParams params = new RequestParams();
        params.setTransactionId(clientId);
        params.setStoreId(clientSecret);
        ReceiptStore.voidTransaction(params,
                new JsonServiceRequest(escrowCode, name, ic, cardRef, customerRef, walletId, handler));
    }
}
