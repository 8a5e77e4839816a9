/*
 * PaymentSession extended with onResult; RegisterTask's adapter implements it to get the outcome.
 */
package com.dorvero.trsdk.protocol.listener;

import com.dorvero.trsdk.cardrequest.RegisterOutcome;
import com.dorvero.trsdk.service.session.PaymentSession;

public interface RegisterListener extends PaymentSession {
    void onResult(RegisterOutcome outcome, String data);
}
