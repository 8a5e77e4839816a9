package com.dorvero.trsdk.protocol.card;

import com.dorvero.trsdk.a.b.sale.CardPaymentTask;
import com.dorvero.trsdk.service.listener.card.DeleteCardListener;

/**
 * Card-delete dispatch: the issuer deletes the card of the wallet and token given.
 */
public final class CancelProcessor {
    public static void process(String walletId, String payToken, DeleteCardListener listener) {
        // walletId serves both as the task's id and as the first value submitted.
        new CardPaymentTask(walletId, listener).submit(walletId, payToken);
    }

    /**
     * Submits on the task the caller passes, instead of creating a new one.
     */
    public static void process(String storeId, String deviceId, String cardNumber, String expiry, String walletId,
            String payToken, CardPaymentTask task) {
        task.submit(walletId, payToken);
    }
}
