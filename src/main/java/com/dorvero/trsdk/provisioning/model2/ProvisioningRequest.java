/*
 * Body of a provisioning call, which ProvisioningClient fills through the two setters and Jackson
 * writes as the JSON keys provisioningId and optionId via the field annotations.
 */
package com.dorvero.trsdk.provisioning.model2;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Provisioning request sent to the backend.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ProvisioningRequest {

    @JsonProperty("provisioningId")
    private String provisioningId;

    @JsonProperty("optionId")
    private String optionId;

    public void setProvisioningId(final String provisioningId) {
        this.provisioningId = provisioningId;
    }

    public void setOptionId(final String optionId) {
        this.optionId = optionId;
    }

}
