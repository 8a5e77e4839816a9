package com.dorvero.trsdk.facade.auth;

/**
 * Result of the FeliCa provisioning step (its text is the card id) and the mode code of the next step.
 */
public class ReceiptEntry {
    private String amount;
    private String currency;
    private String reference;
    private String modeCode;

    public String getAmount() {
        return amount;
    }

    /**
     * Stores into amount, which getAmount reads.
     */
    public void setMerchantId(String value) {
        this.amount = value;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Stores into currency, which getCurrency reads.
     */
    public void setTerminalId(String value) {
        this.currency = value;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Stores the mode code that getModeCode returns.
     */
    public void setDeviceId(String value) {
        this.modeCode = value;
    }

    public String getModeCode() {
        return modeCode;
    }

    /**
     * The card id text goes into reference, which getReference reads.
     */
    public void setText(String value) {
        this.reference = value;
    }
}
