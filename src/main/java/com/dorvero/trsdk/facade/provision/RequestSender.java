/*
 * Both provision overloads delegate to ProvisionExecutor.execute. One unpacks provisioning id, OTP
 * and payload for a ProcessingListener, and the other passes only a FlowCallback.
 */
package com.dorvero.trsdk.facade.provision;

import com.dorvero.trsdk.protocol.listener.FlowCallback;
import com.dorvero.trsdk.protocol.listener.response.ProcessingListener;
import com.dorvero.trsdk.protocol.provision.ProvisionExecutor;

public final class RequestSender {

    public static void provision(RequestBuilder request, ProcessingListener listener) {
        ProvisionExecutor.execute(request.getProvisioningId(), request.getOtp(), request.getPayload(), listener);
    }

    public static void provision(FlowCallback callback) {
        ProvisionExecutor.execute(callback);
    }
}
