package com.dorvero.trsdk.facade.batch;

/**
 * Values of a card-list read, passed to the issuer SDK in this order.
 */
public class PaymentRequest {
    private String amount;
    private String currency;
    private String reference;

    public String getAmount() {
        return amount;
    }

    /**
     * setAccessToken fills amount, setCustomerRef fills currency and setDeviceId fills reference.
     */
    public void setAccessToken(String value) {
        this.amount = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCustomerRef(String value) {
        this.currency = value;
    }

    public String getReference() {
        return reference;
    }

    public void setDeviceId(String value) {
        this.reference = value;
    }
}
