/*
 * Mutable pair of provisioning id and additional authentication code; EnrollTokenSender reads both
 * from the startPayment answer and hands them to the listener, null if never set.
 */
package com.dorvero.trsdk.protocol.payment;

/**
 * Answer of a tokenization.
 */
public class PaymentResult {
    private String provisioningId;
    private String additionalAuthenticationCode;

    public String getProvisioningId() {
        return provisioningId;
    }

    public void setProvisioningId(String value) {
        this.provisioningId = value;
    }

    public String getAdditionalAuthenticationCode() {
        return additionalAuthenticationCode;
    }

    public void setAdditionalAuthenticationCode(String value) {
        this.additionalAuthenticationCode = value;
    }
}
