/*
 * Defines the task that fetches the card list for one customer and device. The constructor stores
 * the access token, customer reference and device id, and wraps the caller's callback in a
 * CardListCallbackAdapter. doWork puts those three values into a PaymentRequest and sends it
 * through BatchFacade. The same adapter serves as the task's session and as the response listener,
 * so the outcome comes back through it.
 */
package com.dorvero.trsdk.cardlist;

import com.dorvero.trsdk.IGetCardListCallback;
import com.dorvero.trsdk.facade.batch.BatchFacade;
import com.dorvero.trsdk.facade.batch.PaymentRequest;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.flow.BaseTask;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.transport.request.IssuerSdkRequest;

public class GetCardListRequest extends BaseTask {

    private String accessToken, customerRef, deviceId;
    private CardListCallbackAdapter callbackAdapter;

    @Override
    protected PaymentSession getSession() {
        // The session is the adapter object itself, so the task and the response handler share one
        // instance.
        return callbackAdapter;
    }

    @Override
    protected void doWork(Object... args) throws TaskException {
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setDeviceId(deviceId);
        paymentRequest.setAccessToken(accessToken);
        paymentRequest.setCustomerRef(customerRef);
        // The adapter goes into the IssuerSdkRequest, so the service reply reaches it as a
        // CardListListener.
        BatchFacade.sendPayment(paymentRequest, new IssuerSdkRequest(callbackAdapter));
    }

    public GetCardListRequest(String accessToken, String customerRef, String deviceId, IGetCardListCallback callback) {
        this.accessToken = accessToken;
        this.customerRef = customerRef;
        this.deviceId = deviceId;
        this.callbackAdapter = new CardListCallbackAdapter(callback);
    }

    @Override
    protected Environment getChannel() {
        // This matches the environment the adapter logs under, so the task and its results are
        // recorded under one channel.
        return Environment.GET_CARD_LIST;
    }

    @Override
    protected ErrorType getResponder() {
        return ErrorType.DEFAULT;
    }

}
