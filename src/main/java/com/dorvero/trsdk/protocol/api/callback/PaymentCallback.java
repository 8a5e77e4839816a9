/*
 * Three-string callback; PaymentProcessor.process forwards a request's three values in order.
 */
package com.dorvero.trsdk.protocol.api.callback;

public interface PaymentCallback {
    void submit(String firstValue, String secondValue, String thirdValue);
}
