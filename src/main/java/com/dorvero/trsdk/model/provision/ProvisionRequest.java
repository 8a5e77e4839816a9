/*
 * Jackson data object whose two fields serialize under the keys provisioningId and otp. It has
 * setters and no getters, so @JsonProperty is what exposes the private fields.
 */
package com.dorvero.trsdk.model.provision;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProvisionRequest {
    @JsonProperty("provisioningId")
    private String provisioningId;

    @JsonProperty("otp")
    private String otp;

    public void setProvisioningId(String value) {
        provisioningId = value;
    }

    public void setOtp(String value) {
        otp = value;
    }
}
