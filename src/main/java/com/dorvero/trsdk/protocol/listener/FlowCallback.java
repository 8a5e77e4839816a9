/*
 * PaymentSession extended with onSuccess, which ProvisionExecutor.execute(FlowCallback) calls.
 */
package com.dorvero.trsdk.protocol.listener;

import com.dorvero.trsdk.service.session.PaymentSession;

public interface FlowCallback extends PaymentSession {
    void onSuccess();
}
