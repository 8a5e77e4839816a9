/*
 * Two-field holder in which each field has two setters: setSessionKey and setTransactionId both
 * write transactionId, and setDeviceId and setStoreId both write storeId, so the last call wins.
 */
package com.dorvero.trsdk.facade.auth;

/**
 * The two values the first issuer step of a job starts with.
 */
public class RequestParams {
    private String transactionId;
    private String storeId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setSessionKey(String value) {
        this.transactionId = value;
    }

    public void setTransactionId(String value) {
        this.transactionId = value;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setDeviceId(String value) {
        this.storeId = value;
    }

    public void setStoreId(String value) {
        this.storeId = value;
    }
}
