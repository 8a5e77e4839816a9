/*
 * Plain holder of a transaction id and a reference string, each with one setter and one getter;
 * nothing is checked and unset values read as null.
 */
package com.dorvero.trsdk.facade.cancel;

/**
 * Wallet id and pay token of a card delete.
 */
public class CancelRequest {
    private String transactionId;
    private String reference;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String value) {
        this.transactionId = value;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String value) {
        this.reference = value;
    }
}
