/*
 * A payment session that can also be told its request succeeded, with no result value.
 */
package com.dorvero.trsdk.api.listener;

import com.dorvero.trsdk.service.session.PaymentSession;

public interface ResultHandler extends PaymentSession {
    void handleSuccess();
}
