/*
 * Static helpers that pass request results to listeners, some only after a call on the transaction
 * or device service.
 */
package com.dorvero.trsdk.protocol.dispatch;

import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.protocol.RequestMode;

public final class ResponseDispatcher {
    public static void notifyFinished(java.lang.String merchantId, java.lang.String data, com.dorvero.trsdk.protocol.listener.response.CancelListener listener) {
        listener.onFinished(merchantId, data);
    }
    public static void dispatchByMode(java.lang.String merchantId, java.lang.String data, java.lang.String detail, com.dorvero.trsdk.protocol.RequestMode mode, com.dorvero.trsdk.protocol.listener.response.ProcessingListener listener) {
        // mode must not be null, since equals is called on it. PRIMARY forwards data and detail
        // through submit, SECONDARY forwards only detail through onComplete, and any other mode
        // notifies no one.
        if (mode.equals(RequestMode.PRIMARY)) {
            listener.submit(merchantId, data, detail);
        } else if (mode.equals(RequestMode.SECONDARY)) {
            listener.onComplete(merchantId, detail);
        }
    }
    /**
     * The event is logged before onConfirmed, so the listener is told only after logEvent has
     * returned.
     */
    public static void confirmAndNotify(java.lang.String merchantId, java.lang.String data, java.lang.String terminalId, com.dorvero.trsdk.protocol.listener.response.CardRequestListener listener) {
        HttpClient.getTransactionService().logEvent(merchantId, data, terminalId);
        listener.onConfirmed(data);
    }
    public static void runAuthorizedRequest(java.lang.String merchantId, java.lang.String data, java.lang.String terminalId, com.dorvero.trsdk.protocol.PaymentParams params, java.lang.String orderId, java.lang.String amount, java.lang.String description, java.lang.String sessionKey, com.dorvero.trsdk.protocol.listener.response.ResponseListener listener) {
        PaymentOutcome outcome = HttpClient.getTransactionService().preparePayment(merchantId, data, terminalId, params, orderId, amount, description, sessionKey);
        java.lang.String token = outcome.getToken();
        // The token is saved under sessionKey only when preparePayment returns one, but the
        // listener gets the status and data either way.
        if (token != null) {
            HttpClient.getDeviceService().save(sessionKey, token);
        }
        listener.onResponse(outcome.getStatus(), outcome.getData());
    }
}
