/*
 * Mutable holder of the four strings QueryResponse also carries, status, message, details and
 * token, each null until its setter runs; values are stored as given.
 */
package com.dorvero.trsdk.protocol.dispatch;

/**
 * Answer of a card query: status, message, details and the token to keep.
 */
public class PaymentOutcome {
    private String status;
    private String message;
    private String details;
    private String token;

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * getData returns details, the value written by setDetails.
     */
    public String getData() {
        return details;
    }

    public void setDetails(String value) {
        this.details = value;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String value) {
        this.token = value;
    }
}
