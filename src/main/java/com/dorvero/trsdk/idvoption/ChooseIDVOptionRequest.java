/*
 * Defines the task that submits the customer's chosen identity-verification option. The
 * constructor stores the session token, customer reference and device id, and wraps the caller's
 * callback in a ChooseIDVOptionCallbackAdapter. doWork copies those values into IdvOptionParams
 * and passes them with the adapter to IdvOptionService.choose. The same adapter is returned as the
 * task's session, so the task and the reply handler share one instance.
 */
package com.dorvero.trsdk.idvoption;

import android.annotation.SuppressLint;

import com.dorvero.trsdk.IChooseIDVOptionCallback;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.flow.BaseTask;
import com.dorvero.trsdk.service.idv.IdvOptionParams;
import com.dorvero.trsdk.service.idv.IdvOptionService;
import com.dorvero.trsdk.service.session.PaymentSession;

public class ChooseIDVOptionRequest extends BaseTask {

    @SuppressLint("StaticFieldLeak")
    private String sessionToken;
    private String customerRef;
    private String deviceId;
    private ChooseIDVOptionCallbackAdapter callbackAdapter;

    @Override
    protected PaymentSession getSession() {
        return callbackAdapter;
    }

    @Override
    protected void doWork(Object... args) throws TaskException {
        // Despite its name, this variable holds IdvOptionParams, not a payment request.
        IdvOptionParams paymentRequest = new IdvOptionParams();
        paymentRequest.setCustomerRef(customerRef);
        paymentRequest.setDeviceId(deviceId);
        paymentRequest.setSessionToken(sessionToken);
        // The adapter is passed directly as the listener here, with no IssuerSdkRequest wrapper as
        // in the card-list task.
        IdvOptionService.choose(paymentRequest, callbackAdapter);
    }

    public ChooseIDVOptionRequest(String sessionToken, String customerRef, String deviceId, IChooseIDVOptionCallback callback) {
        this.sessionToken = sessionToken;
        this.customerRef = customerRef;
        this.deviceId = deviceId;
        // One adapter per request, which also becomes this task's session.
        this.callbackAdapter = new ChooseIDVOptionCallbackAdapter(callback);
    }

    @Override
    protected Environment getChannel() {
        // This is the same environment the adapter uses for its logs.
        return Environment.CHOOSE_IDV_OPTION;
    }

    @Override
    protected ErrorType getResponder() {
        return ErrorType.DEFAULT;
    }
}
