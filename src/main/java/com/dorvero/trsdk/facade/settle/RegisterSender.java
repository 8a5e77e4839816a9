/*
 * settleBatch forwards transaction, store and device ids to CancelDispatcher.cancelAndNotify, so
 * settling here is done through that cancel-and-notify call.
 */
package com.dorvero.trsdk.facade.settle;

import com.dorvero.trsdk.protocol.listener.RegisterListener;
import com.dorvero.trsdk.protocol.cancel.CancelDispatcher;

public final class RegisterSender {

    public static void settleBatch(RegisterParams params, RegisterListener listener) {
        CancelDispatcher.cancelAndNotify(params.getTransactionId(), params.getStoreId(), params.getDeviceId(), listener);
    }
}
