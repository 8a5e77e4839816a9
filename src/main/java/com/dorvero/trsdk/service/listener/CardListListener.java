/*
 * Card list callback: onSuccess receives the parsed response and a DialogHelper mode, and failures
 * arrive through the inherited onError.
 */
package com.dorvero.trsdk.service.listener;

import com.dorvero.trsdk.service.AuthorizationResponse;
import com.dorvero.trsdk.service.session.PaymentSession;

public interface CardListListener extends PaymentSession {
    void onSuccess(AuthorizationResponse authorizationResponse, DialogHelper dialogHelper);
}
