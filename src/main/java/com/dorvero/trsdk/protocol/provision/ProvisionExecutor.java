package com.dorvero.trsdk.protocol.provision;

import com.dorvero.trsdk.protocol.listener.FlowCallback;
import com.dorvero.trsdk.protocol.listener.response.ProcessingListener;

/**
 * Issuer-update dispatch: starts the issuer call with the three values, and reports the job's
 * success once the issuer answered.
 */
public final class ProvisionExecutor {
    /**
     * All three values are forwarded in order to submit.
     */
    public static void execute(String firstValue, String secondValue, String detail, ProcessingListener listener) {
        listener.submit(firstValue, secondValue, detail);
    }

    /**
     * Only signals success. No values travel with it.
     */
    public static void execute(FlowCallback callback) {
        callback.onSuccess();
    }
}
