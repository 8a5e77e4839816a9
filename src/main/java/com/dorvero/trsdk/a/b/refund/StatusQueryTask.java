package com.dorvero.trsdk.a.b.refund;

import com.dorvero.trsdk.protocol.status.TransactionStatus;
import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.service.listener.DeployTokenListener;

/**
 * Last step of a token deploy: keeps the card art the backend returned under the card id and
 * reports the card id (the linkage data) to the job.
 */
public class StatusQueryTask {
    private final String sessionKey;
    private final DeployTokenListener listener;

    public StatusQueryTask(String sessionKey, String accountNumber, String securityCode, String expiryDate, String deviceId,
            DeployTokenListener listener) {
        this.sessionKey = sessionKey;
        this.listener = listener;
    }

    public void onStatus(TransactionStatus status) {
        // Card art is stored only when present, keyed by the linkage data. The card id is reported
        // either way.
        if (status.getCardArt() != null) {
            HttpClient.getSettlementService().storeString(status.getLinkageData(), status.getCardArt());
        }
        listener.onSuccess(status.getLinkageData());
    }
}
