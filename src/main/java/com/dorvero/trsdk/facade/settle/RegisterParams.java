package com.dorvero.trsdk.facade.settle;

/**
 * Values of a registration: the chip's IDm, the push token and the wallet path.
 */
public class RegisterParams {
    /**
     * RegisterTask puts the IDm in transactionId, the push token in storeId and the wallet path in
     * deviceId.
     */
    private String transactionId;
    private String storeId;
    private String deviceId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
