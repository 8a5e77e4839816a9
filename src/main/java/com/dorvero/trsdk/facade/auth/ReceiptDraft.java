package com.dorvero.trsdk.facade.auth;

/**
 * Values of the status report that ends a card request: card id, provisioning id, wallet path.
 */
public class ReceiptDraft {
    private String transactionId;
    private String storeId;
    private String deviceId;

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Fills transactionId, the value getTransactionId returns.
     */
    public void setPayload(String value) {
        this.transactionId = value;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Fills storeId, the value getStoreId returns. No setter here is named after that field.
     */
    public void setAccountId(String value) {
        this.storeId = value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String value) {
        this.deviceId = value;
    }
}
