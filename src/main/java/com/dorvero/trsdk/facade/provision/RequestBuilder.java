/*
 * Holds three values whose setters are named unlike the getters: setMerchantId fills
 * provisioningId, setTerminalId fills otp and setReference fills payload; unset values read as
 * null.
 */
package com.dorvero.trsdk.facade.provision;

/**
 * The three values an issuer update starts with.
 */
public class RequestBuilder {
    private String provisioningId;
    private String otp;
    private String payload;

    public String getProvisioningId() {
        return provisioningId;
    }

    public void setMerchantId(String value) {
        this.provisioningId = value;
    }

    public String getOtp() {
        return otp;
    }

    public void setTerminalId(String value) {
        this.otp = value;
    }

    public String getPayload() {
        return payload;
    }

    public void setReference(String value) {
        this.payload = value;
    }
}
