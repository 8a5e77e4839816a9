/*
 * Mutable bean of two strings. DeployTokenSender reads the expiry date and the security code from
 * it and passes them, in that order, to readStatus of the transaction service.
 */
package com.dorvero.trsdk.service.deploytoken;

public class DeployTokenMessage {
    private String expiryDate;
    private String securityCode;

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
