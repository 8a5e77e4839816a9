/*
 * Delete-card callback that carries no data on success; errors arrive through onError.
 */
package com.dorvero.trsdk.service.listener.card;

import com.dorvero.trsdk.service.session.PaymentSession;

public interface DeleteCardListener extends PaymentSession {
    void onSuccess();
}
