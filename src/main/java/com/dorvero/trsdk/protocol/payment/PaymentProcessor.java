package com.dorvero.trsdk.protocol.payment;

import com.dorvero.trsdk.protocol.api.callback.PaymentCallback;
import com.dorvero.trsdk.service.AuthorizationResponse;
import com.dorvero.trsdk.service.listener.CardListListener;
import com.dorvero.trsdk.service.listener.DialogHelper;

/**
 * Card-list dispatch: starts the issuer read with the request's values, then hands the parsed
 * list to the job's listener.
 */
public final class PaymentProcessor {
    /**
     * Only forwards the values. The callback starts the issuer read with them in the order given.
     */
    public static void process(String firstValue, String secondValue, String thirdValue, PaymentCallback callback) {
        callback.submit(firstValue, secondValue, thirdValue);
    }

    /**
     * listStatus is handed on unchanged together with the parsed list.
     */
    public static void process(AuthorizationResponse response, DialogHelper listStatus, CardListListener listener) {
        listener.onSuccess(response, listStatus);
    }
}
