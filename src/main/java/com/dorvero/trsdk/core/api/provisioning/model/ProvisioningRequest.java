package com.dorvero.trsdk.core.api.provisioning.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 *  The POJO to hold the Request data containing Provisioning ID.
 */
public class ProvisioningRequest {

    @JsonProperty("provisioningId")
    private String provisioningId;

    public void setProvisioningId(final String provisioningId) {
        this.provisioningId = provisioningId;
    }
}
