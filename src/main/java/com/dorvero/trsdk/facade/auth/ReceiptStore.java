/*
 * Static facade that unpacks request objects into argument lists and passes each operation, with
 * the caller's listener, on to ResponseDispatcher. authorize turns a mode code into a RequestMode
 * first. settle bundles the amount, card, signature and entry fields into a PaymentParams before
 * it dispatches. None of the methods keeps any state, so they can be called in any order.
 */
package com.dorvero.trsdk.facade.auth;

import com.dorvero.trsdk.protocol.PaymentParams;
import com.dorvero.trsdk.protocol.RequestMode;
import com.dorvero.trsdk.protocol.listener.response.CancelListener;
import com.dorvero.trsdk.protocol.listener.response.CardRequestListener;
import com.dorvero.trsdk.protocol.listener.response.ProcessingListener;
import com.dorvero.trsdk.protocol.listener.response.ResponseListener;
import com.dorvero.trsdk.protocol.dispatch.ResponseDispatcher;

import java.util.ArrayList;

public final class ReceiptStore {

    /**
     * Maps "0" to PRIMARY and "1" to SECONDARY, and any other code yields null. A null code throws
     * NullPointerException from equals.
     */
    private static RequestMode toAuthorizeMode(String code) {
        RequestMode mode = null;
        if (code.equals("0")) {
            mode = RequestMode.PRIMARY;
        } else if (code.equals("1")) {
            mode = RequestMode.SECONDARY;
        }
        return mode;
    }

    public static void authorize(ReceiptEntry entry, ProcessingListener listener) {
        // An unrecognised mode code is not rejected here and reaches dispatchByMode as a null
        // mode.
        ResponseDispatcher.dispatchByMode(entry.getAmount(), entry.getCurrency(), entry.getReference(), toAuthorizeMode(entry.getModeCode()), listener);
    }

    public static void capture(ReceiptDraft receipt, CardRequestListener listener) {
        ResponseDispatcher.confirmAndNotify(receipt.getTransactionId(), receipt.getStoreId(), receipt.getDeviceId(), listener);
    }

    public static void settle(TransactionRecord record, ResponseListener listener) {
        // Entries are copied into a new ArrayList, so PaymentParams gets its own list. A null
        // entries list makes the ArrayList constructor throw NullPointerException.
        PaymentParams paymentParams = new PaymentParams(record.getAmount(),
                record.getCurrency(), record.getReference(), record.getCardNumber(),
                record.getExpiry(), record.getCvv(), record.getCardholder(),
                record.getSignature(), new ArrayList<>(record.getEntries()));

        ResponseDispatcher.runAuthorizedRequest(record.getTransactionId(),
                record.getStoreId(), record.getDeviceId(), paymentParams,
                record.getProvisioningId(), record.getOtp(), record.getSessionId(),
                record.getReturnUrl(), listener);
    }

    public static void voidTransaction(RequestParams params, CancelListener listener) {
        // Only the transaction id and store id are forwarded, and any other fields of params are
        // not read.
        ResponseDispatcher.notifyFinished(params.getTransactionId(), params.getStoreId(), listener);
    }
}
