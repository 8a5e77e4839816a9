/*
 * Declares payment transaction operations as one interface with no state of its own. Each method
 * takes merchantId and data as its first two parameters, and most also take terminalId.
 */
package com.dorvero.trsdk.protocol.request;

public interface PaymentService {
    java.lang.String computeSignature(java.lang.String merchantId, java.lang.String data, java.lang.String terminalId, java.lang.String orderId, java.lang.String amount, java.lang.String sessionKey);
    void logEvent(java.lang.String merchantId, java.lang.String data, java.lang.String terminalId);
    com.dorvero.trsdk.protocol.config.ConfigData loadConfig(java.lang.String merchantId, java.lang.String data);
    /**
     * Takes the same first eight parameters as preparePayment, plus a ResultCallback and an extra
     * string, and returns a PaymentResult rather than a PaymentOutcome.
     */
    com.dorvero.trsdk.protocol.payment.PaymentResult startPayment(java.lang.String merchantId, java.lang.String data, java.lang.String terminalId, com.dorvero.trsdk.protocol.PaymentParams params, java.lang.String orderId, java.lang.String amount, java.lang.String description, java.lang.String sessionKey, com.dorvero.trsdk.protocol.ResultCallback callback, java.lang.String extra);
    void storeConfig(java.lang.String merchantId, java.lang.String data, java.lang.String terminalId);
    com.dorvero.trsdk.protocol.dispatch.PaymentOutcome preparePayment(java.lang.String merchantId, java.lang.String data, java.lang.String terminalId, com.dorvero.trsdk.protocol.PaymentParams params, java.lang.String orderId, java.lang.String amount, java.lang.String description, java.lang.String sessionKey);
    void saveReceipt(java.lang.String merchantId, java.lang.String data);
    /**
     * This is the only method that takes a CardInfo2, and it places it before terminalId.
     */
    void sendReceipt(java.lang.String merchantId, java.lang.String data, com.dorvero.trsdk.core.api.status.CardInfo2 cardInfo, java.lang.String terminalId);
    com.dorvero.trsdk.protocol.status.TransactionStatus readStatus(java.lang.String merchantId, java.lang.String data);
    void updateStatus(java.lang.String merchantId, java.lang.String data, java.lang.String terminalId);
    void removeRecord(java.lang.String merchantId, java.lang.String data, java.lang.String terminalId);
}
