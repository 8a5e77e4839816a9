/*
 * Static facade that forwards to the two CancelProcessor.process overloads. cancel passes the
 * transaction id and reference to a DeleteCardListener. refund passes store, device, card, expiry,
 * amount and currency to a CardPaymentTask.
 */
package com.dorvero.trsdk.facade.cancel;

import com.dorvero.trsdk.a.b.sale.CardPaymentTask;
import com.dorvero.trsdk.service.listener.card.DeleteCardListener;
import com.dorvero.trsdk.protocol.card.CancelProcessor;

public final class RequestDispatcher {

    public static void cancel(CancelRequest request, DeleteCardListener listener) {
        CancelProcessor.process(request.getTransactionId(), request.getReference(), listener);
    }

    /**
     * Every field is forwarded as read, with no checks before the call.
     */
    public static void refund(DeleteCardMessage deleteCardMessage, CardPaymentTask task) {
        CancelProcessor.process(
                deleteCardMessage.getStoreId(),
                deleteCardMessage.getDeviceId(),
                deleteCardMessage.getCardNumber(),
                deleteCardMessage.getExpiry(),
                deleteCardMessage.getAmount(),
                deleteCardMessage.getCurrency(),
                task);
    }
}
