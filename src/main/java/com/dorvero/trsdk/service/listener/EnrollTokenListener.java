/*
 * Enrol callback that receives the card id and the card type on success.
 */
package com.dorvero.trsdk.service.listener;

import com.dorvero.trsdk.service.session.PaymentSession;

public interface EnrollTokenListener extends PaymentSession {
    void onSuccess(String cardId, String cardType);
}
