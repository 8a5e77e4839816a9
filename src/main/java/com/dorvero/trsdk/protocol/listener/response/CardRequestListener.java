/*
 * PaymentSession extended with onConfirmed, which takes one data string.
 */
package com.dorvero.trsdk.protocol.listener.response;

import com.dorvero.trsdk.service.session.PaymentSession;

public interface CardRequestListener extends PaymentSession {
    void onConfirmed(String data);
}
