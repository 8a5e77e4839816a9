/*
 * Token deploy callback that receives a card id string on success.
 */
package com.dorvero.trsdk.service.listener;

import com.dorvero.trsdk.service.session.PaymentSession;

public interface DeployTokenListener extends PaymentSession {
    void onSuccess(String cid);
}
