package com.dorvero.trsdk.service.notification;

import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.service.listener.NotificationListener;

/**
 * Notification: posts the card id, provisioning id (pay token) and card kind under the wallet
 * path.
 */
public final class NotificationDispatcher {
    /**
     * Arguments go to sendReceipt as terminal code, card token, card info, merchant code.
     * onSuccess follows once sendReceipt returns.
     */
    public static void dispatch(NotificationRequest request, NotificationListener listener) {
        HttpClient.getTransactionService().sendReceipt(request.getTerminalCode(), request.getCardToken(),
                request.getCardInfo(), request.getMerchantCode());
        listener.onSuccess();
    }
}
