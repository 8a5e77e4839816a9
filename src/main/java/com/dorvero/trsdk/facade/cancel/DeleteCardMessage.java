/*
 * Holds six strings; five can each be written by two differently named setters, deviceId by one,
 * and whichever setter runs last decides the value the getter returns.
 */
package com.dorvero.trsdk.facade.cancel;

/**
 * Values of a card delete; the wallet id and pay token reach the issuer SDK.
 */
public class DeleteCardMessage {
    private String storeId;
    private String deviceId;
    private String cardNumber;
    private String expiry;
    private String amount;
    private String currency;

    public String getStoreId() {
        return storeId;
    }

    /**
     * setSessionKey and setMerchantId both write storeId.
     */
    public void setSessionKey(String value) {
        this.storeId = value;
    }

    public void setMerchantId(String value) {
        this.storeId = value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String value) {
        this.deviceId = value;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * setAccountNumber and setCardToken both fill cardNumber.
     */
    public void setAccountNumber(String value) {
        this.cardNumber = value;
    }

    public void setCardToken(String value) {
        this.cardNumber = value;
    }

    public String getExpiry() {
        return expiry;
    }

    /**
     * setExpiryDate and setSessionId both write expiry.
     */
    public void setExpiryDate(String value) {
        this.expiry = value;
    }

    public void setSessionId(String value) {
        this.expiry = value;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * setSecurityCode and setAccountKey both set amount, read by getAmount.
     */
    public void setSecurityCode(String value) {
        this.amount = value;
    }

    public void setAccountKey(String value) {
        this.amount = value;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * setCardHolder and setTransactionRef both set currency.
     */
    public void setCardHolder(String value) {
        this.currency = value;
    }

    public void setTransactionRef(String value) {
        this.currency = value;
    }
}
