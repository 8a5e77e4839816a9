/*
 * Turns one ResponseRecord into a single startPayment call on the transaction service and passes
 * the provisioning id and additional authentication code of its answer to the listener.
 */
package com.dorvero.trsdk.data.enroll;

import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.protocol.PaymentParams;
import com.dorvero.trsdk.protocol.ResultCallback;
import com.dorvero.trsdk.protocol.payment.PaymentResult;
import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.service.listener.EnrollTokenListener;

/**
 * Tokenization: sends the secure-element data and the request values to the backend and reports
 * the provisioning id and additional authentication code it returns.
 */
public final class EnrollTokenSender {
    public static void send(ResponseRecord record, EnrollTokenListener listener) {
        // The nine secure-element values go into PaymentParams by position; the constructor takes
        // platformType before seType, so the getter order here must match it.
        PaymentParams params = new PaymentParams(record.getIdm(), record.getSdkContainer(), record.getIcCode(), record.getSeId(),
                record.getSepid(), record.getPlatformType(), record.getSeType(), record.getServiceProvider(),
                record.getCardInformationList());
        PaymentResult result = HttpClient.getTransactionService().startPayment(record.getOrderId(), record.getAccessToken(),
                record.getSignature(), params, record.getMerchantId(), record.getTerminalId(), record.getSessionKey(),
                record.getDeviceId(), new ResultCallback(ApiInitializer.getContext(), record.getIdm()), record.getCardToken());
        // The listener hears only after startPayment returns; if the call throws, the exception
        // leaves send and onSuccess is never called.
        listener.onSuccess(result.getProvisioningId(), result.getAdditionalAuthenticationCode());
    }
}
