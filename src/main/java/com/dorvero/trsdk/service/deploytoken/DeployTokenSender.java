package com.dorvero.trsdk.service.deploytoken;

import com.dorvero.trsdk.a.b.refund.StatusQueryTask;
import com.dorvero.trsdk.registry.HttpClient;

/**
 * Token deploy: reads the card's linkage data and card art from the backend (provisioning id,
 * wallet path) and hands them to the status step.
 */
public final class DeployTokenSender {
    /**
     * The value returned by readStatus goes straight to task.onStatus. The expiry date is passed
     * first and the security code second.
     */
    public static void send(DeployTokenMessage message, StatusQueryTask task) {
        task.onStatus(HttpClient.getTransactionService().readStatus(message.getExpiryDate(), message.getSecurityCode()));
    }
}
