package com.dorvero.trsdk.service.idv;

import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.service.listener.OptionListListener;

/**
 * IDV option list: asks the backend for the options of a provisioning id (the pay token) under
 * the wallet path.
 */
public final class IdvOptionDispatcher {
    /**
     * loadConfig takes the terminal code before the merchant code. The options of its result go to
     * the listener.
     */
    public static void dispatch(IdvOptionRequest request, OptionListListener listener) {
        listener.onOptionsReceived(HttpClient.getTransactionService()
                .loadConfig(request.getTerminalCode(), request.getMerchantCode()).getOptions());
    }
}
