/*
 * Mutable bean for the IDV option choice. IdvOptionService passes customerRef, deviceId and
 * sessionToken, in that order, to ProvisioningClient.sendProvisioning, which is not the field
 * order used here.
 */
package com.dorvero.trsdk.service.idv;

public class IdvOptionParams {
    private String sessionToken;
    private String customerRef;
    private String deviceId;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getCustomerRef() {
        return customerRef;
    }

    public void setCustomerRef(String customerRef) {
        this.customerRef = customerRef;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
