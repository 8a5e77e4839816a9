package com.dorvero.trsdk.api.request;

import com.dorvero.trsdk.api.listener.ResultHandler;
import com.dorvero.trsdk.registry.HttpClient;

/**
 * OTP verification: posts the provisioning id and the one-time password under the wallet path.
 */
public final class RequestDispatcher {
    public static void dispatch(OtpRequestBody body, ResultHandler handler) {
        // Arguments go in the order OTP, reference id, session id. handleSuccess follows only if
        // updateStatus returns without throwing.
        HttpClient.getTransactionService().updateStatus(body.getOtpCode(), body.getReferenceId(), body.getSessionId());
        handler.handleSuccess();
    }
}
