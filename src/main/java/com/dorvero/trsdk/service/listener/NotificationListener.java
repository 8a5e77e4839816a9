/*
 * NotificationDispatcher calls onSuccess once sendReceipt returns without throwing.
 */
package com.dorvero.trsdk.service.listener;

import com.dorvero.trsdk.service.session.PaymentSession;

public interface NotificationListener extends PaymentSession {
    void onSuccess();
}
