/*
 * Stores the merchant, data and terminal values through the transaction service, then reports
 * COMPLETED with the same data; if storing throws, the listener is not called.
 */
package com.dorvero.trsdk.protocol.cancel;

import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.cardrequest.RegisterOutcome;
import com.dorvero.trsdk.protocol.listener.RegisterListener;

public final class CancelDispatcher {

    public static void cancelAndNotify(String merchantId, String data,
            String terminalId, RegisterListener registerListener) {
        HttpClient.getTransactionService().storeConfig(merchantId, data, terminalId);
        registerListener.onResult(RegisterOutcome.COMPLETED, data);
    }
}
