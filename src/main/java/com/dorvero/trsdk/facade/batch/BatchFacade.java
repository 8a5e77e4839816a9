/*
 * Static facade that turns request objects into PaymentProcessor calls. sendPayment forwards
 * amount, currency and reference directly. submitBatch converts every BatchRequest entry into a
 * CardEntry and wraps the list, the retry flag and the device id in an AuthorizationResponse. It
 * then picks a DialogHelper mode from the store id. Codes other than "0", "1" or "2" throw
 * ProvisioningException before PaymentProcessor is reached.
 */
package com.dorvero.trsdk.facade.batch;

import com.dorvero.trsdk.error2.ProvisioningException;
import com.dorvero.trsdk.service.CardEntry;
import com.dorvero.trsdk.service.AuthorizationResponse;
import com.dorvero.trsdk.protocol.PaymentMode;
import com.dorvero.trsdk.protocol.ProcessingFlags;
import com.dorvero.trsdk.service.listener.CardListListener;
import com.dorvero.trsdk.service.listener.DialogHelper;
import com.dorvero.trsdk.protocol.api.callback.PaymentCallback;
import com.dorvero.trsdk.protocol.payment.PaymentProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BatchFacade {

    /**
     * Maps "0", "1" and "2" to MODE_0, MODE_1 and MODE_2. Any other code, null included, throws
     * ProvisioningException. The map is rebuilt on every call.
     */
    private static PaymentMode toMode(String code) {
        Map<String, PaymentMode> lookupMap = new HashMap<>();
        lookupMap.put("0", PaymentMode.MODE_0);
        lookupMap.put("1", PaymentMode.MODE_1);
        lookupMap.put("2", PaymentMode.MODE_2);
        PaymentMode mode = lookupMap.get(code);
        if (mode == null) {
            throw new ProvisioningException();
        }
        return mode;
    }

    /**
     * The store id is used as the lookup code, so store id "2" gives MODE_2 and "7" throws
     * ProvisioningException.
     */
    private static DialogHelper toRequestMode(BatchRequest request) {
        Map<String, DialogHelper> lookupMap = new HashMap<>();
        lookupMap.put("0", DialogHelper.MODE_0);
        lookupMap.put("1", DialogHelper.MODE_1);
        lookupMap.put("2", DialogHelper.MODE_2);
        DialogHelper mode = lookupMap.get(request.getStoreId());
        if (mode == null) {
            throw new ProvisioningException();
        }
        return mode;
    }

    public static void sendPayment(PaymentRequest request, PaymentCallback callback) {
        PaymentProcessor.process(request.getAmount(), request.getCurrency(), request.getReference(), callback);
    }

    public static void submitBatch(BatchRequest request, CardListListener listener) {
        List<CardEntry> items = new ArrayList<>();
        // Each entry's reference doubles as its payment mode code, so one bad reference aborts the
        // loop before anything is sent. A null entries list throws NullPointerException.
        for (BatchRequest.BatchEntry entry : request.getEntries()) {
            items.add(CardEntry.of(
                    entry.isCredit(),
                    entry.isVoided(),
                    entry.getCardNumber(),
                    entry.getExpiry(),
                    entry.getAmount(),
                    entry.getCurrency(),
                    toMode(entry.getReference()),
                    ProcessingFlags.DEFAULT));
        }

        AuthorizationResponse payload = AuthorizationResponse.of(request.isRetry(), request.getDeviceId(), items);
        // toRequestMode runs only after every entry has converted, so an entry error is reported
        // before a store id error.
        PaymentProcessor.process(payload, toRequestMode(request), listener);
    }
}
